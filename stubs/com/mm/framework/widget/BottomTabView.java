/*
 * Stand-in for com.mm.framework.widget.BottomTabView from the maker's own widget library (not
 * served): one tab of the home screen's bottom bar, a vertical group (icon over title) whose
 * children follow its selected state.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

public class BottomTabView extends LinearLayout {
    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}
