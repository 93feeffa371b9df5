package com.rentalix.mianju.common.widget.ninegrid.preview;

/** A locked trend was unlocked; lists and previews showing it drop the lock. */
public class UnlockEvent {
    public String trendid;
    public boolean unlocked;

    /**
     * Carries the trend id and whether it is now unlocked.
     */
    public UnlockEvent(String trendid, boolean unlocked) {
        this.trendid = trendid;
        this.unlocked = unlocked;
    }
}
