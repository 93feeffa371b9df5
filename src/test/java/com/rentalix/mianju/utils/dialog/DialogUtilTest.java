/*
 * Drives each DialogUtil launcher in a Robolectric activity and checks that the right callback
 * fires and whether the dialog closes. Each test opens a dialog, finds it through
 * ShadowDialog.getLatestDialog(), and taps a label by searching the dialog's view tree. Callbacks
 * append to one shared StringBuilder, so the final assertion also checks their order. The slide
 * test instead feeds touch events to a SlideView and reads the unlock position from the layout.
 */
package com.rentalix.mianju.utils.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rentalix.mianju.R;
import com.rentalix.mianju.golden_house.entry.HouseProduct;
import com.rentalix.mianju.myview.SlideView;
import com.rentalix.mianju.utils.DimenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Each DialogUtil launcher that the app calls opens its dialog and hands its buttons back. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    /**
     * JUnit makes a new test-class instance for each test method, so every test gets a fresh
     * activity and an empty call log.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The listeners append tokens here in the order they are called. A test passes only if the
     * whole string matches, so a missing, extra or reordered callback fails it.
     */
    private final StringBuilder calls = new StringBuilder();

    /** Taps the view showing text in the latest dialog. */
    private static Dialog tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The label is the assertion message, so a failed lookup names the text that was not found
        // or could not be clicked.
        assertTrue(text, click(dialog.getWindow().getDecorView(), text));
        return dialog;
    }

    private static boolean click(View view, String text) {
        // The search is depth-first and clicks the first match. The isShown check skips hidden
        // views that carry the same text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theFirstStartNoticeAndTheConfirmAlertHandBackTheirButtons() {
        HideDialog.HideClose hideClose = new HideDialog.HideClose() {
            @Override
            public void close() {
                calls.append("close ");
            }

            @Override
            public void ok() {
                calls.append("ok ");
            }
        };
        DialogUtil.ShowHideDialog(activity, hideClose);
        // Tapping 同意 calls ok() and must also dismiss the dialog. A second dialog is then opened
        // to test 不同意, which calls close().
        assertFalse(tap("同意").isShowing());
        DialogUtil.ShowHideDialog(activity, hideClose);
        tap("不同意");
        DialogUtil.ShowDefine(activity, "真人认证审核中", "知道了", "取消", new DialogUtil.CallBack() {
            @Override
            public void define() {
                calls.append("define");
            }

            @Override
            public void cancels() {
                calls.append("cancels");
            }
        });
        assertFalse(tap("知道了").isShowing());
        // The call order was ok (同意), then close (不同意), then define (知道了). cancels() must never
        // have been called.
        assertEquals("ok close define", calls.toString());
    }

    @Test
    public void theBlackHouseTipsCallBackOnConfirmOnly() {
        GHTipsDialog.TipsClickLisenter lisenter = () -> calls.append("determine");
        DialogUtil.showGHTipsDialog(activity, 2, lisenter);
        // Cancel dismisses the dialog without calling the listener, which is why the final log
        // holds only one "determine".
        assertFalse(tap("取消").isShowing());
        DialogUtil.showGHTipsDialog(activity, 1, lisenter);
        // With type 1, the dialog's content view shows the release-from-the-black-house question
        // checked on the next line.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定把她放出小黑屋吗？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        tap("确定");
        assertEquals("determine", calls.toString());
    }

    @Test
    public void theBuyDialogHandsBackTheHouseOrThePriceChecked() {
        // The first house has two prices, and the second one, 30天, has choose set. The second
        // house has an empty price list.
        HouseProduct product = new Gson().fromJson("{\"data\":[{\"name\":\"温馨小屋\",\"price_list\":[{\"name\":\"7天\",\"price\":\"520\"},"
                + "{\"name\":\"30天\",\"price\":\"1314\",\"choose\":true}]},{\"name\":\"海景别墅\",\"price_list\":[]}]}", HouseProduct.class);
        GHBuyDialog.DetermineLisenter lisenter = index -> calls.append(index).append(' ');
        // With type 1 and index 1, the house list opens with row 1 checked. Clicking row 0 and
        // confirming passes 0 to the listener.
        DialogUtil.showGHBuyDialog(activity, 1, lisenter, product, 1);
        ListView houses = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        assertEquals(1, houses.getCheckedItemPosition());
        houses.performItemClick(null, 0, 0);
        tap("确定");
        // With type 2 and house index 0, the title shows that house. Confirming passes 1, the
        // index of the price marked choose, so the log ends as "0 1 ".
        DialogUtil.showGHBuyDialog(activity, 2, lisenter, product, 0);
        assertEquals("温馨小屋", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        tap("确定");
        assertEquals("0 1 ", calls.toString());
    }

    @Test
    public void theVideoSheetSitsFullWidthAtTheBottomAndHandsBackTheCall() {
        SvVideoDialog.SvVideoClickLisenter lisenter = new SvVideoDialog.SvVideoClickLisenter() {
            @Override
            public void voiceClick() {
                calls.append("voice ");
            }

            @Override
            public void videoClick() {
                calls.append("video");
            }
        };
        DialogUtil.showSvVideoDialog(activity, lisenter);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(Gravity.BOTTOM, sheet.getWindow().getAttributes().gravity);
        // The sheet window's width must equal the full screen width reported by DimenUtil.
        assertEquals(DimenUtil.getScreenWidth(activity), sheet.getWindow().getAttributes().width);
        assertFalse(tap("语音通话").isShowing());
        DialogUtil.showSvVideoDialog(activity, lisenter);
        tap("视频通话");
        assertEquals("voice video", calls.toString());
    }

    private static void drag(SlideView view, float to) {
        long t = SystemClock.uptimeMillis();
        // A press at x 0, a move to x `to` and a release there, 10 ms apart, all at y 10, so only
        // the horizontal distance matters.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void theSlideDialogClosesOnlyWhenTheHeartLandsInTheUnlockWindow() {
        DialogUtil.ShowSlideDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RelativeLayout rl = dialog.findViewById(R.id.rl);
        // The left margin of the second child of rl is used as the x at which the heart must be
        // released to unlock.
        int endx = ((RelativeLayout.LayoutParams) rl.getChildAt(1).getLayoutParams()).leftMargin;
        SlideView heart = dialog.findViewById(R.id.mv);
        // Releasing 160 px short of that x must leave the dialog open. Releasing exactly at it
        // must dismiss it.
        drag(heart, endx - 160);
        assertTrue(dialog.isShowing());
        drag(heart, endx);
        assertFalse(dialog.isShowing());
    }
}
