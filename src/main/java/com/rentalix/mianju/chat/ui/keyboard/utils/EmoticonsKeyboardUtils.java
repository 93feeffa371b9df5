/*
 * Converts density-independent pixels to pixels, adding 0.5 before truncating: 10dp at density 1.5
 * gives 15.
 */
package com.rentalix.mianju.chat.ui.keyboard.utils;

import android.content.Context;

/**
 * Size helpers of the chat keyboard.
 */
public class EmoticonsKeyboardUtils {

    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
