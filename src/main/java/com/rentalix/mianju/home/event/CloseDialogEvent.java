package com.rentalix.mianju.home.event;

/** Asks an open gift panel to close when isClose is true. */
public class CloseDialogEvent {
    /**
     * Only true asks for a close; a false event leaves an open panel as it is.
     */
    public boolean isClose;

    public CloseDialogEvent(boolean isClose) {
        this.isClose = isClose;
    }
}
