package com.rentalix.mianju.utils;

import android.os.Build;

public class DeviceUtil {

    /** The phone's model name, such as "MI 8". */
    public static String getModel() {
        // Never null: a missing model gives "", and surrounding spaces are cut.
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }
}
