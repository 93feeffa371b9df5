/*
 * Stand-in for com.webank.normal.tools.WLogger of the Webank cloud SDKs (not served): debug
 * logging to android.util.Log.
 */
package com.webank.normal.tools;

import android.util.Log;

public final class WLogger {
    private WLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
