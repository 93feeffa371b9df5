/*
 * Clips the normal image drawing to a shape rebuilt on every draw from the view's current size, so
 * the shape follows size changes and setType.
 */
package com.rentalix.mianju.home.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView clipped to a circle (type 0, the default) or to a rectangle with round corners (type 1). */
public class RoundImageView extends ImageView {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private int type = TYPE_CIRCLE;
    private final Path path = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        // Redraws so the new shape shows at once; any value other than TYPE_ROUND draws the oval.
        invalidate();
    }

    public int getType() {
        return type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        if (type == TYPE_ROUND) {
            // Corner radius is 10 dp in pixels, e.g. 30 px at density 3.
            float r = 10 * getResources().getDisplayMetrics().density;
            path.addRoundRect(rect, r, r, Path.Direction.CW);
        } else {
            // The oval fills the view's bounds, so it is a circle only when width equals height.
            path.addOval(rect, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
