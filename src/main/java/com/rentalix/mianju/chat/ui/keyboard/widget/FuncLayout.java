package com.rentalix.mianju.chat.ui.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The panel under the chat keyboard that shows one of its function views (by key) at a time.
 */
public class FuncLayout extends LinearLayout {

    /**
     * Maps each key to its view; every view here is also a child of this layout.
     */
    private final SparseArray<View> funcViews = new SparseArray<>();
    /**
     * -1 means no view is shown, so keys should not be -1: toggling -1 while hidden just hides.
     */
    private int shownKey = -1;

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The view stays hidden until toggleFuncView picks its key. Reusing a key leaves the earlier
     * view as a child that toggling no longer reaches.
     */
    public void addFuncView(int key, View view) {
        funcViews.put(key, view);
        view.setVisibility(GONE);
        addView(view);
    }

    /** Shows the view of key, or hides the panel when that view is already shown. */
    public void toggleFuncView(int key) {
        if (shownKey == key) {
            hideAllFuncView();
            return;
        }
        for (int i = 0; i < funcViews.size(); i++) {
            // Hides every other view, so only one child is visible at a time.
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        shownKey = key;
        setVisibility(VISIBLE);
    }

    public void hideAllFuncView() {
        // Child visibilities are left as they are; the next toggle resets them all.
        shownKey = -1;
        setVisibility(GONE);
    }
}
