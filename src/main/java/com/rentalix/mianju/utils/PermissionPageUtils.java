package com.rentalix.mianju.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class PermissionPageUtils {

    /** Whether the app may draw over other apps (always before Android 6). */
    public static boolean checkFloatPermission(Context context) {
        // Before Android 6 the overlay permission is granted at install.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
