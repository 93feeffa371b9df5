package com.rentalix.mianju.chat.event;

/**
 * Told when a wired headset is plugged in (mode 1) or out (mode 0).
 */
public interface HeadsetCallback {
    /**
     * HeadsetReceiver passes only 0 or 1 here.
     */
    void setMode(int mode);
}
