/*
 * Keeps its tabs in mViewList and the selected index in mSelected (-1 before any). selectPosition
 * restyles every tab and requests a layout, and onLayout then places the bar, a child with no size
 * in the row, under the selected tab. setTitleList appends tabs and selects the kept index or the
 * first, and only tab clicks reach the listeners.
 */
package com.rentalix.mianju.home.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs; the selected one is drawn larger and bold, with a bar under it. A tap on a
 * tab selects it and tells the listeners (last, current); selecting from code tells nobody.
 */
public class ScaleTabLayout extends LinearLayout {
    private static final float TEXT_SIZE = 15;
    private static final float SELECTED_TEXT_SIZE = 19;

    private ArrayList<TextView> mViewList = new ArrayList<>();
    private View mIndicatorView;
    /**
     * Listeners are called in the order they were added; adding one twice calls it twice.
     */
    private final List<OnScaleTabSelectedListener> listeners = new ArrayList<>();
    private int mSelected = -1;

    public interface OnScaleTabSelectedListener {
        void onScaleTabSelected(int lastPosition, int currentPosition);
    }

    public ScaleTabLayout(Context context) {
        this(context, null);
    }

    public ScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mIndicatorView = new View(context);
        mIndicatorView.setBackgroundColor(Color.parseColor("#FF4081"));
    }

    /** Adds one tab per title after the tabs already there. */
    public void setTitleList(List<String> titles) {
        for (String title : titles) {
            final TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            int pad = dp(10);
            // Less padding on top than at the sides and bottom, e.g. at density 2.75 dp(10) = 27.5
            // + 0.5 truncated to 28 px, with 14 px on top.
            tab.setPadding(pad, pad / 2, pad, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int last = mSelected;
                    // A tab missing from mViewList, as after setmViewList, gives -1, which
                    // selectPosition ignores, so the listeners then get the same index twice.
                    selectPosition(mViewList.indexOf(tab));
                    // Iterates over a copy, so a listener may add listeners while being called.
                    for (OnScaleTabSelectedListener l : new ArrayList<>(listeners)) {
                        l.onScaleTabSelected(last, mSelected);
                    }
                }
            });
            mViewList.add(tab);
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // The parent check keeps the bar from being added again on later calls; with no titles at
        // all it is not added.
        if (!mViewList.isEmpty() && mIndicatorView.getParent() == null) {
            // It takes no room in the row; onLayout puts it under the selected tab.
            addView(mIndicatorView, new LayoutParams(0, 0));
        }
        // With nothing selected yet the first tab is taken; an earlier selection stays when more
        // tabs are appended.
        selectPosition(mSelected < 0 ? 0 : mSelected);
    }

    public void setDefaultSelectPosition(int position) {
        selectPosition(position);
    }

    public void selectPosition(int position) {
        // Out-of-range positions, including -1, change nothing.
        if (position < 0 || position >= mViewList.size()) {
            return;
        }
        mSelected = position;
        for (int i = 0; i < mViewList.size(); i++) {
            TextView tab = mViewList.get(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? SELECTED_TEXT_SIZE : TEXT_SIZE);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setTextColor(selected ? Color.parseColor("#222222") : Color.parseColor("#888888"));
        }
        // Makes onLayout run again so the bar moves under the new tab.
        requestLayout();
    }

    public int getSelectedPosition() {
        return mSelected;
    }

    public void addOnScaleTabSelectedListener(OnScaleTabSelectedListener listener) {
        listeners.add(listener);
    }

    public ArrayList<TextView> getmViewList() {
        return mViewList;
    }

    public void setmViewList(ArrayList<TextView> viewList) {
        mViewList = viewList;
        // Only the list changes, not the child views; a selection outside the new list is dropped,
        // and the next setTitleList then selects tab 0.
        if (mSelected >= viewList.size()) {
            mSelected = -1;
        }
    }

    public View getmIndicatorView() {
        return mIndicatorView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mSelected >= 0 && mSelected < mViewList.size() && mIndicatorView.getParent() == this) {
            TextView tab = mViewList.get(mSelected);
            int w = dp(16);
            int cx = (tab.getLeft() + tab.getRight()) / 2;
            // The bar is 16 dp wide and 3 dp high, ending 1 dp above the tab's bottom; at density
            // 2, with the tab spanning 100..180, it spans 124..156.
            mIndicatorView.layout(cx - w / 2, tab.getBottom() - dp(4), cx + w / 2, tab.getBottom() - dp(1));
        }
    }

    private int dp(int v) {
        // Rounds to the nearest pixel, e.g. 3 dp at density 1.5 is 4.5, plus 0.5 truncated gives 5
        // px.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
