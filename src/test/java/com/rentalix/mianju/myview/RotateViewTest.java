/*
 * Selects avatar index 2 on a RotateView and samples the scale animations it sets. civ3 grows from
 * 1 to 2 and civ2 shrinks from 2 to 1 over 1000 ms, while civ1 gets no animation.
 */
package com.rentalix.mianju.myview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.rentalix.mianju.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RotateViewTest {

    /**
     * Initializes the animation for a 40 px view in a 40 px parent, starts it at time 0 and
     * returns matrix entry 0, the x scale, at the given time in ms.
     */
    private static float scaleAt(Animation animation, long time) {
        animation.initialize(40, 40, 40, 40);
        animation.setStartTime(0);
        Transformation t = new Transformation();
        animation.getTransformation(time, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        return m[0];
    }

    @Test
    public void selectingGrowsThatAvatarAndShrinksThePreviousOne() {
        RotateView view = new RotateView(RuntimeEnvironment.getApplication());
        view.rorate(2);
        Animation grow = view.findViewById(R.id.civ3).getAnimation();
        Animation shrink = view.findViewById(R.id.civ2).getAnimation();
        assertEquals(1f, scaleAt(grow, 0), 0.01f);
        assertEquals(2f, scaleAt(grow, 1000), 0.01f);
        assertEquals(2f, scaleAt(shrink, 0), 0.01f);
        assertEquals(1f, scaleAt(shrink, 1000), 0.01f);
        assertNull(view.findViewById(R.id.civ1).getAnimation());
    }
}
