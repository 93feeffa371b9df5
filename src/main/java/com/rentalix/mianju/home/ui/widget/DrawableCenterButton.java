/*
 * Centres the start drawable and the text as one block by shifting the canvas before the normal
 * text drawing; without a start drawable the text draws as usual.
 */
package com.rentalix.mianju.home.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** A button-like text whose start drawable and text are drawn together in its middle. */
public class DrawableCenterButton extends AppCompatTextView {
    public DrawableCenterButton(Context context) {
        super(context);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable start = getCompoundDrawablesRelative()[0];
        if (start != null) {
            // Width of the block is the text width plus the drawable width plus the gap between
            // them, e.g. 60 + 24 + 6 = 90 px.
            float content = getPaint().measureText(getText().toString()) + start.getIntrinsicWidth() + getCompoundDrawablePadding();
            canvas.save();
            // The shift is half the free inner width, e.g. (200 − 10 − 10 − 90) / 2 = 45 px to the
            // right; a block wider than the inner width gives a negative shift.
            canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - content) / 2, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
