package com.rentalix.mianju.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system settings pages where the user grants the app a permission.
 */
public class IntentUtil {

    /** The app's notification settings. */
    public static void notificationManagerSettingIntent(Context context) {
        // ACTION_APP_NOTIFICATION_SETTINGS exists from Android 8.0; earlier versions get the app's
        // page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            start(context, intent);
        } else {
            start(context, appDetails(context));
        }
    }

    /** The app's page, where its permissions (microphone, camera) are granted. */
    public static void recordingSettingIntent(Context context) {
        start(context, appDetails(context));
    }

    /** The "draw over other apps" permission of the app. */
    public static void floatWindowSettingIntent(Context context) {
        // The overlay permission screen exists from Android 6.0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            start(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())));
        } else {
            start(context, appDetails(context));
        }
    }

    static Intent appDetails(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }

    /** Starts intent, or the app's page when the device has no such settings screen. */
    static void start(Context context, Intent intent) {
        // Starting from a context that is not an activity needs NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The app's page is the last resort. If it is missing too, nothing opens, and this
            // check stops the recursion.
            if (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction())) {
                start(context, appDetails(context));
            }
        }
    }
}
