/*
 * Seek bar that ignores a press starting more than 20 pixels right of x = 150: that ACTION_DOWN is
 * consumed without reaching the seek bar, the moves that follow are swallowed, and all other
 * events still go through normal seek bar dispatch.
 */
package com.rentalix.mianju.myview;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LoveSeekbar extends AppCompatSeekBar {
    public LoveSeekbar(Context context) {
        super(context);
    }

    public LoveSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoveSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean allowMove = true;
    /**
     * Horizontal reference in view pixels; with the 20 pixel margin, a press at x = 170 is
     * accepted and one at x = 171 is blocked.
     */
    private int index = 150;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int locationX = (int) event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            allowMove = true;
            if (locationX - index > 20){
                allowMove = false;
                return true;
            }
        }
        boolean result = false;
        if (event.getAction() == MotionEvent.ACTION_MOVE){
            if (allowMove){
                result = super.dispatchTouchEvent(event);
            }else {
                result = true;
            }
        }else {
            result = super.dispatchTouchEvent(event);
        }
        return result;
    }
}
