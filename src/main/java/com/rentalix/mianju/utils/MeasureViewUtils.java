/*
 * Measures a view that has not been laid out, using its own layout params, or match-width and
 * wrap-height params when it has none.
 */
package com.rentalix.mianju.utils;

import android.view.View;
import android.view.ViewGroup;

public class MeasureViewUtils {

    /** Measures a view before layout from its layout params, so getMeasured* can be read. */
    public static void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 means UNSPECIFIED, so a fixed width is measured exactly, while match
        // or wrap lets the view choose its own width.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        // Only a positive fixed height is exact; a match or wrap height is measured unbounded.
        int heightSpec = p.height > 0
                ? View.MeasureSpec.makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }
}
