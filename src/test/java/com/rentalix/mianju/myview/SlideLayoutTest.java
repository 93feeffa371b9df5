/*
 * Builds a SlideLayout with a listener that records each callback in calls, then drags its
 * SlideView to the target's left margin or 150 px short of it. A drop on the target must call
 * onUnlock once and remove one child of rl, leaving 2. A drop short of it must call onFail once
 * and keep all 3.
 */
package com.rentalix.mianju.myview;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.rentalix.mianju.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlideLayoutTest {
    /**
     * Callbacks in the order they fired, so a test can tell which one ran and how many times.
     */
    private final StringBuilder calls = new StringBuilder();

    private SlideLayout layout() {
        SlideLayout layout = new SlideLayout(RuntimeEnvironment.getApplication());
        layout.setOnLockListener(new SlideLayout.onUnLockListener() {
            @Override
            public void onUnlock() {
                calls.append("unlock ");
            }

            @Override
            public void onFail() {
                calls.append("fail ");
            }
        });
        return layout;
    }

    /**
     * Presses at x 0, moves to the given x and releases there, 10 ms apart, all at y 10.
     */
    private static void drag(SlideView view, float to) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void dropOnTheTargetUnlocksAndRemovesIt() {
        SlideLayout layout = layout();
        RelativeLayout rl = layout.findViewById(R.id.rl);
        // Child 1 of rl is the target, and its left margin is its x on the track.
        int endx = ((RelativeLayout.LayoutParams) rl.getChildAt(1).getLayoutParams()).leftMargin;
        // The target sits between 4/12 and 10/12 of the 600 px track.
        assertEquals(true, endx >= 200 && endx <= 500);
        drag((SlideView) layout.findViewById(R.id.mv), endx);
        assertEquals("unlock ", calls.toString());
        assertEquals(2, rl.getChildCount());
    }

    @Test
    public void dropOutsideTheWindowFailsAndKeepsTheTarget() {
        SlideLayout layout = layout();
        RelativeLayout rl = layout.findViewById(R.id.rl);
        int endx = ((RelativeLayout.LayoutParams) rl.getChildAt(1).getLayoutParams()).leftMargin;
        // 150 px short of the target lies outside the window that counts as a drop on it.
        drag((SlideView) layout.findViewById(R.id.mv), endx - 150);
        assertEquals("fail ", calls.toString());
        assertEquals(3, rl.getChildCount());
    }
}
