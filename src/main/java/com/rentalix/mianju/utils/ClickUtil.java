package com.rentalix.mianju.utils;

import android.os.SystemClock;

public class ClickUtil {

    private static final long MIN_CLICK_DELAY = 1000;
    /**
     * Starting one full delay back lets the first tap through even when elapsedRealtime is still
     * under a second. The time is shared by every caller, so a tap on one button also holds back
     * another.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY;

    /** True for a tap within a second of the last one let through. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_DELAY) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
