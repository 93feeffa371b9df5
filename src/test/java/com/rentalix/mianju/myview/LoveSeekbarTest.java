/*
 * Lays a LoveSeekbar out at 1000 by 60 px with max 100, presses at a given x, drags to x 800 and
 * reads the progress. A press at 150 lets the drag carry progress past 50. A press at 171 is
 * ignored and progress stays 0, so a drag is accepted only when it starts left of a bound between
 * those two x values.
 */
package com.rentalix.mianju.myview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoveSeekbarTest {

    private static int dragFrom(float x) {
        LoveSeekbar bar = new LoveSeekbar(RuntimeEnvironment.getApplication());
        bar.setMax(100);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 60);
        long t = SystemClock.uptimeMillis();
        // The press and the move are at y 30, the middle of the 60 px bar, with the move 50 ms
        // after the press.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 30, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 800, 30, 0));
        return bar.getProgress();
    }

    @Test
    public void dragFromNearTheStartMoves() {
        assertTrue(dragFrom(150) > 50);
    }

    @Test
    public void dragStartingPastTheBoundIsIgnored() {
        assertEquals(0, dragFrom(171));
    }
}
