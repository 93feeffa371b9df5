/*
 * Starts and cancels a fixed vibration pattern through the system vibrator service, which it
 * fetches again on each call.
 */
package com.rentalix.mianju.utils;

import android.content.Context;
import android.os.Vibrator;

import com.rentalix.mianju.app.MiChatApplication;

/**
 * The incoming-call vibration.
 */
public class MyVibrator {

    /**
     * Waits 800 ms, then vibrates for 1000 ms.
     */
    private static final long[] PATTERN = {800, 1000};

    private static Vibrator vibrator() {
        return (Vibrator) MiChatApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /** Vibrates once, or until stopVibrator when repeat is true. */
    public static void startVibrator(boolean repeat) {
        Vibrator vibrator = vibrator();
        if (vibrator != null && vibrator.hasVibrator()) {
            // A repeat index of 0 loops the whole pattern until it is cancelled, and -1 plays it
            // only once.
            vibrator.vibrate(PATTERN, repeat ? 0 : -1);
        }
    }

    public static void stopVibrator() {
        Vibrator vibrator = vibrator();
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
