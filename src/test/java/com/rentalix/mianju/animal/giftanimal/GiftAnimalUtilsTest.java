/*
 * Plays gift animations on a bare activity and moves the main looper clock to see them end.
 * GiftAnimalUtils adds each special animation as one child of the content view and removes it
 * after its run or when its close button is tapped. ChatGiftAnimation reports its end through
 * m_viewCallBack and detaches itself.
 */
package com.rentalix.mianju.animal.giftanimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.view.ChatGiftAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GiftAnimalUtilsTest {

    /**
     * JUnit makes a new instance per test, so every test gets its own activity and empty content
     * view.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewGroup content = activity.findViewById(android.R.id.content);

    private static Bitmap gift() {
        // A small 8x8 bitmap is enough to stand for the gift picture.
        return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void eachSpecialAnimationPlaysOverTheScreenAndClosesWhenItsRunIsOver() {
        // Kinds 0, 1 and 2 run for the car duration plus 1000 ms, four flower durations and eleven
        // clothes durations; 200 ms more is added as slack.
        long[] runs = {GiftAnimalUtils.CAR_DURATION + 1000, GiftAnimalUtils.FLOWER_DURATION * 4,
                GiftAnimalUtils.CLOTHES_DURATION * 11};
        for (int kind = 0; kind < 3; kind++) {
            GiftAnimalUtils.getInstance().showAnimal(activity, kind, gift());
            assertEquals(1, content.getChildCount());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(runs[kind] + 200));
            assertEquals(0, content.getChildCount());
        }
    }

    @Test
    public void aTapShowsTheCloseButtonWhichEndsTheAnimationAtOnce() {
        GiftAnimalUtils.getInstance().showAnimal(activity, GiftAnimalUtils.FLOWER, gift());
        View overlay = content.getChildAt(0);
        View close = overlay.findViewById(R.id.img_close);
        // ACTION_DOWN (action 0) at (1, 1) with no meta state, a tap that reveals the close
        // button.
        overlay.onTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 1, 1, 0));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertEquals(0, content.getChildCount());
        assertNull(overlay.getParent());
    }

    @Test
    public void theSentGiftAnimationLeavesAndReportsItsEnd() {
        ChatGiftAnimation animation = new ChatGiftAnimation(activity);
        final int[] ended = {0};
        // The callback records the event code it is given; the end is reported as 1.
        animation.m_viewCallBack = (eventModel, ob) -> ended[0] = eventModel;
        animation.setGiftResource(gift());
        activity.addContentView(animation, new ViewGroup.LayoutParams(-1, -1));
        animation.start(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, ended[0]);
        assertNull(animation.getParent());
    }
}
