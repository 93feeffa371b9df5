/*
 * Checks ToastUtil in three cases. Back-to-back text toasts reuse one Toast object and show the
 * newest text. A picture toast is a separate Toast that does not add its view to the given parent.
 * A call from a worker thread returns at once, and its toast is shown once the main looper runs.
 */
package com.rentalix.mianju.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.rentalix.mianju.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void showsTheTextAndReusesOneToastForTheNext() {
        ToastUtil.showShortToastCenter("网络错误");
        Toast first = ShadowToast.getLatestToast();
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());

        ToastUtil.showShortToastCenter("请稍后重试");
        // The second call updates the same Toast object instead of creating another.
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureToastShowsItsOwnViewAndTheTextToastsStillWork() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ToastUtil.showShortToastWithPicCenter(RuntimeEnvironment.getApplication(), parent, "已发送", R.mipmap.boy);
        Toast picture = ShadowToast.getLatestToast();
        // The picture layout is built against the parent but not attached to it.
        assertEquals(0, parent.getChildCount());
        assertNotSame(parent, picture.getView());

        ToastUtil.showShortToastCenter("网络错误");
        // A text toast after a picture toast is a new Toast object.
        assertNotSame(picture, ShadowToast.getLatestToast());
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aToastAskedForOnAWorkerThreadShowsOnTheMainThreadAndTheWorkerGoesOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Thread worker = new Thread(() -> {
            ToastUtil.showShortToastCenter("上传失败");
            ToastUtil.showShortToastCenter(activity, "已保存");
        });
        worker.start();
        worker.join(5000);
        // The worker ended within the five-second join, so neither call waited for the main
        // thread.
        assertFalse(worker.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        // Both toasts were posted to the main looper and appear only after it idles: the one
        // without an activity and the one with it.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
    }
}
