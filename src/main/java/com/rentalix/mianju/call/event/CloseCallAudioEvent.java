package com.rentalix.mianju.call.event;

/**
 * Posted when a voice call screen hangs up, so that what shows the call elsewhere closes too.
 */
public class CloseCallAudioEvent {
    public boolean close;

    public CloseCallAudioEvent(boolean close) {
        this.close = close;
    }
}
