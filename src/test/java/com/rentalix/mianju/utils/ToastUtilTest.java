package com.rentalix.mianju.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void showsTheTextAndReusesOneToastForTheNext() {
        ToastUtil.showShortToastCenter("网络错误");
        Toast first = ShadowToast.getLatestToast();
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());

        // The second call reuses the first Toast object and only swaps its text.
        ToastUtil.showShortToastCenter("请稍后重试");
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
