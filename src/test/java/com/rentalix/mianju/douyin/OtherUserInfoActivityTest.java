/*
 * Drives another user's profile screen end to end against BackendServer. The tests cover reaching
 * it from the feed, its tabs, follow, chat, voice calls with the recharge offer and their call
 * records, the gift panel, and the more menu (memo name, report, share, blacklist). They also
 * cover a once-a-day hello and the official and unknown accounts. Helpers open the screen from the
 * feed or from an Intent, wait until its tab row is filled from the answer, and read dialogs,
 * toasts and conversation records. Tests that mark a user paid or register a peer device undo it
 * in finally.
 */
package com.rentalix.mianju.douyin;

import static com.rentalix.mianju.golden_house.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.call.ui.activity.CallAudioActivity;
import com.rentalix.mianju.chat.entity.GiftsListsInfo;
import com.rentalix.mianju.chat.ui.activity.MiChatActivity;
import com.rentalix.mianju.chat.ui.emoticons.SendGiftsViewPager;
import com.rentalix.mianju.golden_house.Screens;
import com.rentalix.mianju.home.Start;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.home.adapter.MainBottomManListHolder;
import com.rentalix.mianju.home.entity.UserlistInfo;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.ui.activity.HomeActivity2;
import com.rentalix.mianju.home.ui.fragment.MainFragment;
import com.rentalix.mianju.home.ui.fragment.OtherDataFragment;
import com.rentalix.mianju.home.ui.fragment.OtherTrendsFragment;
import com.rentalix.mianju.home.ui.widget.BottomShareDialog;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.new_message_db.ConversionBean;
import com.rentalix.mianju.new_message_db.ConversionDB;
import com.rentalix.mianju.personal.service.Sessions;
import com.tencent.callsdk.ILVCallManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/** Another user's profile (OtherUserInfoActivity with OtherUserInfoFragment4), opened from the feed. */
@RunWith(RobolectricTestRunner.class)
public class OtherUserInfoActivityTest {

    @Before
    public void setUp() {
        // Every test starts from the session state Sessions.useStandIn sets up.
        Sessions.useStandIn();
    }

    /** Starts as the device's new man, taps the head of userid's post in the feed and opens what it starts. */
    private static OtherUserInfoFragment4 fromFeed(String userid) {
        HomeActivity2 home = Start.home("", "", 0);
        MainFragment main = Start.page(home);
        ViewPager lists = main.getView().findViewById(R.id.view_pager);
        // Page 2 of the main pager holds the feed used here; idling lets the pager create that
        // page's fragment and view.
        lists.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment feed = ((FragmentStatePagerAdapter) lists.getAdapter()).getItem(2);
        RecyclerView rc = feed.getView().findViewById(R.id.main_recycler);
        MainBottomManListHolder adapter = (MainBottomManListHolder) rc.getAdapter();
        // More than two rows must have loaded before the search. The search has no bound, so a
        // userid that is not in the feed ends in an IndexOutOfBoundsException.
        Wait.until(() -> adapter.getData().size() > 2);
        List<UserlistInfo> rows = adapter.getData();
        int at = 0;
        while (!userid.equals(rows.get(at).userid)) {
            at++;
        }
        // Tapping the head in that row must start the profile screen; the started Intent is then
        // used to build it.
        row(rc, at, R.id.user_head_iv).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    private static OtherUserInfoFragment4 open(Intent intent) {
        // After setup the looper is idled so the profile fragment has been committed into
        // frame_layout before it is looked up.
        OtherUserInfoActivity activity = Robolectric.buildActivity(OtherUserInfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        OtherUserInfoFragment4 profile = (OtherUserInfoFragment4) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // The tab row is filled only after the profile answer arrives, so waiting on it means the
        // screen has loaded.
        Wait.until(() -> profile.mTabLayout.getmViewList().size() > 0);
        return profile;
    }

    private static Intent profileOf(String userid) {
        return new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity.class).putExtra("userid", userid);
    }

    private static List<String> tabs(OtherUserInfoFragment4 profile) {
        List<String> titles = new ArrayList<>();
        // Tab titles in display order, counts included, as the tests compare them.
        for (TextView t : profile.mTabLayout.getmViewList()) {
            titles.add(t.getText().toString());
        }
        return titles;
    }

    /** Whether the recharge offer (SendGiftUtil's dialog) is up. */
    private static boolean recharge() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a showing AlertDialog titled 余额不足 counts as the recharge offer; any other dialog
        // reads as false.
        return dialog != null && dialog.isShowing() && "余额不足".equals(String.valueOf(shadowOf(dialog).getTitle()));
    }

    /** The last message of the conversation with userid. */
    private static String conversation(String userid) {
        // Returns the description of the first record for userid, or an empty string when there is
        // none, so contains checks simply keep waiting.
        for (ConversionBean c : ConversionDB.queryAllRecord()) {
            if (userid.equals(c.getUser_id())) {
                return String.valueOf(c.getMsg_desrc());
            }
        }
        return "";
    }

    private static Fragment shown(OtherUserInfoFragment4 profile) {
        // The fragment in otheruerifo_fragment is the one for the selected tab.
        return profile.getChildFragmentManager().findFragmentById(R.id.otheruerifo_fragment);
    }

    private static void tap(View v) {
        // Idling after the click runs whatever the click posted, so the next step sees its result.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFeedOpensHerProfileWhichShowsHerTabsFollowsChatsCallsWithRecordsAndOpensTheGiftPanel() {
        OtherUserInfoFragment4 profile = fromFeed("10002");
        assertEquals("安琪", profile.tvNickname.getText().toString());
        // The ID line joins id, sex and age from the profile answer.
        assertEquals("ID:10002,女,25岁", profile.rbID.getText().toString());
        assertEquals(View.VISIBLE, profile.tarenzhuyeJuba.getVisibility());
        // The report button starts the accusation screen for her id.
        tap(profile.tarenzhuyeJuba);
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.rentalix.mianju.home.ui.activity.AccusationUserActivity", report.getComponent().getClassName());
        assertEquals("10002", report.getStringExtra("userid"));
        // Counts in the titles come from the profile answer; the data tab shows first.
        assertEquals(List.of("资料", "视频(1)", "动态(1)", "相册(1)"), tabs(profile));
        assertTrue(shown(profile) instanceof OtherDataFragment);
        // Index 2 is the trends tab; selecting it swaps the child fragment.
        tap(profile.mTabLayout.getmViewList().get(2));
        assertTrue(shown(profile) instanceof OtherTrendsFragment);
        RecyclerView trends = shown(profile).getView().findViewById(R.id.other_recycler);
        Wait.until(() -> Screens.rows(trends) > 0);
        assertEquals("周末的咖啡", ((TextView) row(trends, 0, R.id.tv_other_trend_title)).getText().toString());

        // Follow turns the label, a second tap takes it back.
        assertEquals("+ 关注", profile.mFollowText.getText().toString());
        tap(profile.mFollowText);
        // The label changes only after the follow request is answered, so the test waits for it
        // before tapping again.
        Wait.until(() -> "已关注".equals(profile.mFollowText.getText().toString()));
        tap(profile.mFollowText);
        Wait.until(() -> "+ 关注".equals(profile.mFollowText.getText().toString()));

        // Chat opens the chat screen with her.
        tap(profile.mMessageText);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.rentalix.mianju.chat.ui.activity.MiChatActivity", chat.getComponent().getClassName());
        assertEquals("10002", chat.<OtherUserInfoReqParam>getParcelableExtra("personal_info").userid);

        // A voice call: unpaid it meets the recharge offer, paid it dials her device. Its record
        // reaches her conversation, and a call from the chat screen shows its record there too.
        tap(profile.mVoiceText);
        // The call button opens a chooser, and this picks its voice entry.
        Start.tap("语音通话");
        Wait.until(() -> recharge());
        String me = UserSession.getUserid();
        BackendServer.get().setPaid(me, true);
        List<Integer> rung = new ArrayList<>();
        // The listener stands for her device: each call that rings it adds its id to rung, and
        // that id is later used to reject the call.
        ILVCallManager.getInstance().setPeerDevice("10002", (id, type, n) -> rung.add(id));
        try {
            tap(profile.mVoiceImage);
            Start.tap("语音通话");
            ActivityController<CallAudioActivity> fromProfile =
                    Robolectric.buildActivity(CallAudioActivity.class, Wait.started()).setup();
            Wait.until(() -> rung.size() == 1);
            // Rejecting on her side must leave a rejected-call record in her conversation.
            ILVCallManager.getInstance().rejectCall(rung.get(0));
            Wait.until(() -> conversation("10002").contains("已拒接，点击回拨"));

            // Reuses the chat Intent from the earlier tap, so this chat screen is with her.
            ActivityController<MiChatActivity> screen = Robolectric.buildActivity(MiChatActivity.class, chat).setup();
            tap(screen.get().findViewById(R.id.btn_call_audio));
            ActivityController<CallAudioActivity> fromChat =
                    Robolectric.buildActivity(CallAudioActivity.class, Wait.started()).setup();
            Wait.until(() -> rung.size() == 2);
            // This time the caller hangs up, so the record reads as cancelled, both in the chat
            // list and in the conversation.
            tap(fromChat.get().findViewById(R.id.iv_hangup));
            ListView said = screen.get().findViewById(R.id.lv_chat_messages);
            Wait.until(() -> said.getCount() == 1);
            assertEquals("我：[语音通话]已取消，点击重拨", said.getItemAtPosition(0));
            Wait.until(() -> conversation("10002").contains("已取消，点击重拨"));
            // The three screens are torn down inside the try, before the paid flag and peer device
            // are reset.
            for (ActivityController<?> open : List.of(fromProfile, screen, fromChat)) {
                open.pause().stop().destroy();
            }
        } finally {
            BackendServer.get().setPaid(me, false);
            ILVCallManager.getInstance().setPeerDevice("10002", null);
        }

        // The gift panel opens at the bottom with the gifts.
        tap(profile.mGiftText);
        // The panel is shown through a post, so the test waits for the popup to exist.
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        assertTrue(panel.getContentView() instanceof SendGiftsViewPager);
        ViewPager pages = panel.getContentView().findViewById(R.id.viewpager);
        // The ViewPager is given a size and laid out so that it creates its first page, which
        // getChildAt reads next.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 900);
        GridView hot = (GridView) pages.getChildAt(0);
        // The first page lists two gifts, and 玫瑰 comes first.
        assertEquals(2, hot.getAdapter().getCount());
        assertEquals("玫瑰", ((GiftsListsInfo.GiftBean) hot.getAdapter().getItem(0)).name);
    }

    @Test
    public void theMoreMenuSetsAMemoNameReportsSharesAndBlacklistsSoSheCannotCall() {
        OtherUserInfoFragment4 profile = fromFeed("10001");
        String me = UserSession.getUserid();
        // She is followed first, so that reopening after the blacklist can show the follow was
        // undone.
        tap(profile.mFollowText);
        Wait.until(() -> "已关注".equals(profile.mFollowText.getText().toString()));
        tap(profile.getView().findViewById(R.id.iv_more));
        Start.tap("备注");
        View memo = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) memo.findViewById(R.id.et_memoname)).setText(" 雨雨 ");
        tap(memo.findViewById(R.id.rb_commit));
        Wait.until(() -> "雨雨".equals(profile.tvNickname.getText().toString()));
        tap(profile.getView().findViewById(R.id.iv_more));
        Start.tap("举报");
        // Report starts a screen carrying her id.
        assertEquals("10001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("userid"));
        tap(profile.getView().findViewById(R.id.iv_more));
        Start.tap("分享");
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        tap(profile.getView().findViewById(R.id.iv_more));
        Start.tap("加入黑名单");
        // The blacklist answer arrives as a toast, so the test waits for it.
        Wait.until(() -> ShadowToast.showedToast("已加入黑名单"));
        // Reopened, she is on the blacklist and no longer followed; and her call to him is refused.
        OtherUserInfoFragment4 again = open(profileOf("10001"));
        assertEquals("+ 关注", again.mFollowText.getText().toString());
        // Start.home signs in as 10001; calling the first user from her side must meet the
        // blacklist refusal.
        Start.home("10001", "351907", 0);
        tap(open(profileOf(me)).mVoiceText);
        Start.tap("语音通话");
        Wait.until(() -> ShadowToast.showedToast("对方已将你拉黑"));

        // Taken off the list again.
        Start.home("", "", 0);
        // Back as the first user, the same menu now offers removal, and its answer is the 已取消
        // toast.
        OtherUserInfoFragment4 last = open(profileOf("10001"));
        tap(last.getView().findViewById(R.id.iv_more));
        Start.tap("移出黑名单");
        Wait.until(() -> ShadowToast.showedToast("已取消"));
    }

    @Test
    public void sayingHelloMeetsTheUnpaidAnswerThenSendsOnceADay() {
        OtherUserInfoFragment4 profile = fromFeed("10001");
        // Unpaid, the hello must only show the recharge offer.
        tap(profile.likeBgView);
        Wait.until(() -> recharge());
        String me = UserSession.getUserid();
        BackendServer.get().setPaid(me, true);
        try {
            // The main looper clock is moved on a second before the paid tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            tap(profile.likeBgView);
            // Gives the paid hello time to be sent before the profile is reopened.
            Wait.idle(500);
            OtherUserInfoFragment4 again = open(profileOf("10001"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // A second hello on the same day is refused with a toast.
            tap(again.likeBgView);
            assertEquals("今天你已经搭讪过她了哦", ShadowToast.getTextOfLatestToast());
        } finally {
            BackendServer.get().setPaid(me, false);
        }
    }

    @Test
    public void theOfficialAccountShowsOnlyItsTrendsAndAnUnknownIdTheServersAnswer() {
        Start.home("", "", 0);
        // The official account 10000 shows only its trends tab, with a count of 0.
        assertEquals(List.of("动态(0)"), tabs(open(profileOf("10000"))));
        OtherUserInfoActivity unknown = Robolectric.buildActivity(OtherUserInfoActivity.class, profileOf("99999")).setup().get();
        // For an unknown id the server's message is shown as a toast, no tabs are built, and back
        // still closes the screen.
        Wait.until(() -> ShadowToast.showedToast("用户不存在"));
        OtherUserInfoFragment4 profile = (OtherUserInfoFragment4) unknown.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertEquals(0, profile.mTabLayout.getmViewList().size());
        tap(profile.getView().findViewById(R.id.iv_back));
        assertTrue(unknown.isFinishing());
    }
}
