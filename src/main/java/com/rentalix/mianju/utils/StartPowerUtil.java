package com.rentalix.mianju.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Locale;

/**
 * Opens the phone maker's auto-start manager, where the user lets the app start by itself (so
 * that incoming calls reach it), or the app's settings page on other phones.
 */
public class StartPowerUtil {

    public static void start(Context context) {
        // Lower-cased with a fixed locale so the contains checks match under any device language.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        ComponentName component = null;
        if (maker.contains("xiaomi")) {
            component = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if (maker.contains("huawei") || maker.contains("honor")) {
            component = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } else if (maker.contains("oppo")) {
            component = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
        } else if (maker.contains("vivo")) {
            component = new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
        }
        // Makers not listed above open the app's details page instead.
        Intent intent = component == null ? IntentUtil.appDetails(context) : new Intent().setComponent(component);
        IntentUtil.start(context, intent);
    }
}
