/*
 * Stand-in for cn.qqtheme.framework.util.LogUtils of AndroidPicker (not served on Maven Central):
 * debug logging to android.util.Log.
 */
package cn.qqtheme.framework.util;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
