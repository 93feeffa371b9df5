package com.rentalix.mianju.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.view.WindowManager;

import com.rentalix.mianju.app.MiChatApplication;

/**
 * The screen during calls: waking and unlocking it for an incoming call, keeping it on, and
 * darkening it while the phone is held to the ear.
 */
public class ScreenManagerUtil {

    private static PowerManager.WakeLock wakeLock;
    private static KeyguardManager.KeyguardLock keyguardLock;

    /** Wakes the screen for an incoming call. */
    @SuppressWarnings("deprecation")
    public static void onScreen() {
        PowerManager pm = (PowerManager) MiChatApplication.getContext().getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        // A lock still held from an earlier call is released first, so repeated calls never hold
        // two.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "mianju:call");
        // The timeout lets go after 60 s (60 * 1000 ms) even if releaseScreenResouse is never
        // called.
        wakeLock.acquire(60 * 1000);
    }

    /** Lifts the key guard so that the call screen shows. */
    @SuppressWarnings("deprecation")
    public static void unlockScreen() {
        KeyguardManager km = (KeyguardManager) MiChatApplication.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        if (km == null) {
            return;
        }
        // One key guard lock is reused, so reenableKeyguard in releaseScreenResouse undoes the
        // disable made here.
        if (keyguardLock == null) {
            keyguardLock = km.newKeyguardLock("mianju:call");
        }
        keyguardLock.disableKeyguard();
    }

    /** Keeps the activity's screen on while it shows. */
    public static void screenLongLight(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void turnOnScreen(Activity activity) {
        // BRIGHTNESS_OVERRIDE_NONE gives the window back the user's brightness.
        setBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    /** Darkens the screen (the phone is at the ear). */
    public static void turnOffScreen(Activity activity) {
        setBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF);
    }

    private static void setBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        // The changed attributes take effect only once set back on the window.
        activity.getWindow().setAttributes(params);
    }

    /** Gives back the wake lock and the key guard. */
    @SuppressWarnings("deprecation")
    public static void releaseScreenResouse() {
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
        // Only a key guard this class disabled is re-enabled.
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
    }
}
