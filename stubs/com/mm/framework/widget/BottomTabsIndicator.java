/*
 * Stand-in for com.mm.framework.widget.BottomTabsIndicator from the maker's own widget library
 * (not served): the home screen's bottom bar, a row of BottomTabViews of which a tap selects one.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomTabsIndicator extends LinearLayout {
    public BottomTabsIndicator(Context context) {
        this(context, null);
    }

    public BottomTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof BottomTabView) {
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View tapped) {
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setSelected(getChildAt(i) == tapped);
                    }
                }
            });
        }
    }
}
