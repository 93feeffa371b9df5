/*
 * Draggable red heart on a track. The view is measured as wide as the track image and as tall as
 * the heart, and dragging scrolls its content so the heart appears to move right. On release, a
 * drop inside a window around endx reports onUnlock. Any other drop animates the heart back to the
 * start with a Scroller stepped from computeScroll and reports onFail. setOnLockListener must be
 * called first, and setEndx sets the target.
 */
package com.rentalix.mianju.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.rentalix.mianju.R;

public class SlideView extends View {
    private int destance;
    private int startx;
    private float endx;

    private final Bitmap slidBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_love_red);
    private final Bitmap slidEndBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_love_gray);
    private final Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.linea);
    private final Scroller scroller;
    private onUnLockListener listener;

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bgBitmap.getWidth(), slidBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(slidBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startx = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Offset from the press point, clamped to 0..track width minus heart width; e.g.
                // with a 600 px track and a 60 px heart, a 700 px drag gives 540.
                destance = (int) (event.getX() - startx);
                if (destance < 0) {
                    destance = 0;
                } else if (destance > bgBitmap.getWidth() - slidBitmap.getWidth()) {
                    destance = bgBitmap.getWidth() - slidBitmap.getWidth();
                }
                // scrollTo with a negative x moves the content right, so the heart follows the
                // finger.
                this.scrollTo(-destance, 0);// 这个是负数 记得
                break;
            case MotionEvent.ACTION_UP:
                // Accepted only strictly between endx - 150 and endx + 50; with endx 300 that is
                // 151..349.
                if (destance < endx +50  && destance > endx - 150) {
                    listener.onUnlock(this);
                } else {
                    // 用伪动画
                    startx = destance;
                    int dx = 0 - destance;
                    // Runs currX from destance down to 0; computeScroll applies each step.
                    scroller.startScroll(startx, 0, dx, 0);
                    invalidate();
                    listener.onFail();
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    public void computeScroll() {
        // Called while drawing; each step scrolls to -currX and invalidates again until the
        // scroller finishes, producing the slide back.
        if (scroller.computeScrollOffset()) {
            int currx = scroller.getCurrX();
            this.scrollTo(-currx, 0);// 这个是负数 记得
            invalidate();
        }
    }

    public void setOnLockListener(onUnLockListener listener) {
        this.listener = listener;
    }

    public interface onUnLockListener {
        void onUnlock(SlideView view);

        void onFail();
    }

    public void setEndx(float endx) {
        this.endx = endx;
    }
}
