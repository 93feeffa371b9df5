/*
 * Slide-to-match control. It inflates the track, places a gray heart marker at a random horizontal
 * offset along it, and gives that offset to the SlideView as its target. When the SlideView
 * reports a drop near the target, the marker is removed, the slider is made to consume all further
 * touches, and the outer listener's onUnlock runs; a missed drop forwards onFail.
 * setOnLockListener has to be called before the user drags, since both callbacks call listener
 * without a null check.
 */
package com.rentalix.mianju.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rentalix.mianju.R;

public class SlideLayout extends RelativeLayout{
    public SlideLayout(Context context) {
        super(context);
        initView(context);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // With a root and no attach flag, inflate attaches the layout to this and returns this, so
        // rl is found inside it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.slide_layout, this);
        final ImageView img = new ImageView(context);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.linea);
        // id falls in 1..10; values below 5 get 3 added, so 1 becomes 4 and the final range is
        // 4..10.
        int id = (int) (Math.random() * 10 + 1);
        if (id < 5) {
            id += 3;
        }
        // Target offset is the fraction id/12 of the track width, e.g. a 600 px track and id 6
        // give 300 px.
        float endx = bgBitmap.getWidth() * (id / 12f);
        param.leftMargin = (int) endx;
        img.setLayoutParams(param);
        img.setImageResource(R.drawable.img_love_gray);
        final RelativeLayout rl = (RelativeLayout) inflate.findViewById(R.id.rl);
        // Index 1 places the marker right after the first child, which is the slot onUnlock
        // removes.
        rl.addView(img, 1);
        SlideView mv = (SlideView) rl.findViewById(R.id.mv);
        mv.setEndx(endx);
        mv.setOnLockListener(new SlideView.onUnLockListener() {
            @Override
            public void onUnlock(SlideView view) {
                if (rl != null) {
                    if (rl.getChildCount() > 1) {
                        rl.removeViewAt(1);
                    }
                    setDiss(view);
                    listener.onUnlock();
                }
            }

            @Override
            public void onFail() {
                listener.onFail();

            }
        });
    }

    private void setDiss(SlideView mv) {
        mv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

    }

    private onUnLockListener listener;

    public void setOnLockListener(onUnLockListener listener) {
        this.listener = listener;
    }

    public interface onUnLockListener {

        void onUnlock();

        void onFail();
    }
}
