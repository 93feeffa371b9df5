/*
 * Runs the full start through Start.home onto the trends tab and taps buttons on
 * UserTrendsPhotoViewHolder2 rows: liking, sharing, the more-menu actions, unlocking a paid video,
 * greeting, and deleting an own trend. Every row is looked up by trend id and laid out again
 * through Screens.row before it is used, and answers are awaited with Wait. Paid state is set on
 * the shared BackendServer and reset in finally.
 */
package com.rentalix.mianju.home.adapter;

import static com.rentalix.mianju.golden_house.Screens.row;
import static com.rentalix.mianju.home.Start.next;
import static com.rentalix.mianju.home.Start.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.callback.Reply;
import com.rentalix.mianju.home.Start;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.home.ui.fragment.TrendsFragment;
import com.rentalix.mianju.home.ui.widget.BottomShareDialog;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.entity.AddTrendCallbackBean;
import com.rentalix.mianju.personal.model.TrendsModel;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.personal.service.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import server.BackendServer;

/** The trends tab (TrendsFragment with UserTrendsPhotoViewHolder2) after the start. */
@RunWith(RobolectricTestRunner.class)
public class UserTrendsPhotoViewHolder2Test {
    private RecyclerView rc;
    private UserTrendsPhotoViewHolder2 adapter;

    @Before
    public void setUp() {
        // Only selects the session backend; the start signs the device in, and the second test
        // signs in earlier so it can add a trend first.
        Sessions.useStandIn();
    }

    private void openTrends() {
        // Tab 1 is expected to show TrendsFragment; the empty id and password make the start use
        // the device's own account.
        TrendsFragment trends = Start.page(Start.home("", "", 1));
        rc = trends.getView().findViewById(R.id.trends_recycler);
        adapter = (UserTrendsPhotoViewHolder2) rc.getAdapter();
        // The trends arrive after the page is shown, so the test waits for the list to fill.
        Wait.until(() -> adapter.getData().size() > 1);
    }

    /**
     * Positions are recomputed on each call, so rows added or removed in between cannot leave a
     * stale index.
     */
    private int at(String trendid) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (trendid.equals(adapter.getData().get(i).trendid)) {
                return i;
            }
        }
        throw new AssertionError("no trend " + trendid);
    }

    private static void later() {
        // Past ClickUtil's one-second guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void anotherUsersTrendIsLikedSharedReportedFollowedGreetedAndUnlockedOnceHePays() {
        openTrends();
        TrendsModel free = adapter.getData().get(at("3"));
        int likes = Integer.parseInt(free.evaluationok);
        // The shown like count rises by exactly one and the button then stops taking clicks.
        row(rc, at("3"), R.id.sb_evaluationok).performClick();
        assertEquals(String.valueOf(likes + 1), ((TextView) row(rc, at("3"), R.id.tv_evaluationok)).getText().toString());
        assertFalse(row(rc, at("3"), R.id.sb_evaluationok).isClickable());

        row(rc, at("3"), R.id.tv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof BottomShareDialog);
        share.findViewById(R.id.share_cancel).performClick();
        assertFalse(share.isShowing());

        row(rc, at("3"), R.id.iv_more).performClick();
        // Report, then confirm, starts the report screen; next waits for it.
        tap("举报");
        tap("确定");
        assertEquals("com.rentalix.mianju.home.ui.activity.AccusationUserActivity", next());
        row(rc, at("3"), R.id.iv_more).performClick();
        tap("关注");
        // The follow state is read back from the model object, which changes once the answer
        // arrives.
        Wait.until(() -> "Y".equals(free.isfollow));
        row(rc, at("3"), R.id.iv_more).performClick();
        tap("取消关注");
        Wait.until(() -> "N".equals(free.isfollow));

        // The locked video asks him to pay; once he has, it opens (and stays open).
        View lockedCell = ((ViewGroup) ((ViewGroup) row(rc, at("2"), R.id.nine)).getChildAt(0)).getChildAt(0);
        assertEquals(View.VISIBLE, row(rc, at("2"), R.id.rl_mask).getVisibility());
        // lockedCell is the first cell in the nine-grid of trend "2"; tapped while unpaid it
        // brings up the balance alert, not the player.
        lockedCell.performClick();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "余额不足".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        String me = UserSession.getUserid();
        BackendServer.get().setPaid(me, true);
        try {
            lockedCell.performClick();
            assertEquals("com.rentalix.mianju.common.activity.VideoPlayer2", next());
            // Opening the video clears the lock on the model, so it stays open afterwards.
            assertEquals("N", adapter.getData().get(at("2")).islock);

            row(rc, at("3"), R.id.dcb_sayhellow).performClick();
            Wait.until(() -> free.is_say_hello_gift == 1);
            // Without advancing the clock, the second tap would fall inside the click guard and be
            // ignored, and the toast would never appear.
            later();
            row(rc, at("3"), R.id.dcb_sayhellow).performClick();
            assertEquals("今天你已经搭讪过她了哦", ShadowToast.getTextOfLatestToast());
        } finally {
            BackendServer.get().setPaid(me, false);
        }
    }

    @Test
    public void anOwnTrendShowsItsReviewAndIsDeletedOnceConfirmed() {
        Sessions.signIn("", "");
        Reply<AddTrendCallbackBean> added = new Reply<>();
        UserService.getInstance().addTrendPicture("我的第一条", "0", "0", new ArrayList<>(), added);
        String mine = added.ok().trendid;
        openTrends();
        // An own trend shows the delete button and hides the greet button as INVISIBLE, which
        // keeps its space.
        assertEquals(View.VISIBLE, row(rc, at(mine), R.id.iv_delete).getVisibility());
        assertEquals(View.INVISIBLE, row(rc, at(mine), R.id.dcb_sayhellow).getVisibility());
        int rows = adapter.getData().size();
        row(rc, at(mine), R.id.iv_delete).performClick();
        tap("确定");
        // The row count falls by one once the delete answer arrives; the loop then checks that the
        // row removed was the own trend.
        Wait.until(() -> adapter.getData().size() == rows - 1);
        for (TrendsModel t : adapter.getData()) {
            assertFalse(mine.equals(t.trendid));
        }
    }
}
