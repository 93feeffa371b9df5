package com.rentalix.mianju.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The home screen's bottom bar: a row of tabs (its visible children) of which one is selected. A
 * tap selects the tapped tab and tells the listener its index among the visible tabs.
 */
public class BottomTabsIndicator extends LinearLayout {
    private OnTabSelectedListener listener;

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    public BottomTabsIndicator(Context context) {
        this(context, null);
    }

    public BottomTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Every child gets this listener, including children inflated from XML, and any click listener
     * it had before is replaced.
     */
    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position counts only visible tabs. With children A, gone B and C, a tap on C
                // reports 1.
                int position = indexOfTab(child);
                setSelectedTab(position);
                if (listener != null) {
                    listener.onTabSelected(position);
                }
            }
        });
    }

    /** Selects the position-th visible tab. */
    public void setSelectedTab(int position) {
        // Hidden tabs keep their old selected state. A position past the visible tabs deselects
        // every visible one.
        int n = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            if (tab.getVisibility() == View.VISIBLE) {
                tab.setSelected(n++ == position);
            }
        }
    }

    private int indexOfTab(View child) {
        int n = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            if (tab == child) {
                return n;
            }
            if (tab.getVisibility() == View.VISIBLE) {
                n++;
            }
        }
        // This is reached only for a view that is not a child of this bar.
        return -1;
    }
}
