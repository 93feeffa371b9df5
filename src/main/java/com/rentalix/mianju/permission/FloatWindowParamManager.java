package com.rentalix.mianju.permission;

import android.content.Context;

import com.rentalix.mianju.utils.PermissionPageUtils;

/** The float-window (draw over other apps) permission. */
public class FloatWindowParamManager {

    public static boolean checkPermission(Context context) {
        // True when the app may draw over other apps, as PermissionPageUtils decides for this
        // context.
        return PermissionPageUtils.checkFloatPermission(context);
    }
}
