package com.rentalix.mianju.call.event;

/**
 * One heartbeat of the connected call; the call screens end a call that stops getting them.
 */
public class CallHeartEvent {
    private final boolean ok;

    /**
     * Only true resets CallScreenActivity's heartbeat count; false leaves it running.
     */
    public CallHeartEvent(boolean ok) {
        this.ok = ok;
    }

    public boolean isOK() {
        return ok;
    }
}
