package com.rentalix.mianju.home.event;

/** Asks the home lists to stop voice playback (posted when a list tab is hidden). */
public class HomePlayEvent {
    private final boolean stop;

    /**
     * The no-argument form always asks to stop, as a hidden list tab does.
     */
    public HomePlayEvent() {
        this(true);
    }

    public HomePlayEvent(boolean stop) {
        this.stop = stop;
    }

    public boolean isStop() {
        return stop;
    }
}
