/*
 * Converts dp to pixels and reads the screen size and status bar height from the context's display
 * metrics and resources.
 */
package com.rentalix.mianju.utils;

import android.content.Context;

public class DimenUtil {

    public static int dp2px(Context context, float dp) {
        // The added 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, which
        // truncates to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The platform's status bar height, or 0 when it has none. */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the resource is not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
