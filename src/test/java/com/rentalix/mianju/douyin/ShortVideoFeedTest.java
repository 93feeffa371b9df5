/*
 * Drives the short-video screens end to end under Robolectric, with calls going to the backend
 * chosen by Sessions.useStandIn and users switched through Sessions.signIn before each scripted
 * step. The first test covers a woman's own tab. It posts and greets through UserService, then
 * checks her list, the banner, the full-screen feed, the barrage and the refusals she gets. The
 * second test follows a man's feed: playback on swipe, the 热门 ranking and the menu links. It then
 * covers the dialogs he meets while unpaid, and once paid, praise, gifts, accosting, chat, share,
 * follow and a video call. The helpers build the feed activity, read a VideoView's shadow state
 * and click with a main-looper drain.
 */
package com.rentalix.mianju.douyin;

import static com.rentalix.mianju.golden_house.Screens.row;
import static com.rentalix.mianju.golden_house.Screens.rows;
import static com.rentalix.mianju.home.Start.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.ui.emoticons.SendGiftsViewPager;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.callback.Reply;
import com.rentalix.mianju.douyin.entity.SResult;
import com.rentalix.mianju.douyin.entity.SVList;
import com.rentalix.mianju.home.Start;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.ui.activity.HomeActivity2;
import com.rentalix.mianju.home.ui.fragment.ChooseGiftCountDialog;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.UserIntentManager;
import com.rentalix.mianju.personal.model.QiniuUploadParams;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.personal.service.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.Collections;

import server.BackendServer;

/** The short-video tab: her own videos with their greetings and the full-screen feed they open; a man's feed. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoFeedTest {

    @Before
    public void setUp() {
        // Called before every test so that the sign-ins and UserService calls below reach the
        // backend that the asserted counts and names depend on.
        Sessions.useStandIn();
    }

    /**
     * Builds the feed activity from the given intent and runs it through setup. It then waits
     * until its list has at least one row, so callers can read rows at once.
     */
    private static ShortVideoGirlActivity feed(Intent intent) {
        ShortVideoGirlActivity feed = Robolectric.buildActivity(ShortVideoGirlActivity.class, intent).setup().get();
        Wait.until(() -> rows(feed.findViewById(R.id.rc)) > 0);
        return feed;
    }

    /**
     * Reads the playback state recorded by Robolectric's ShadowVideoView, which the tests compare
     * with ShadowVideoView.START and STOP; nothing is really decoded.
     */
    private static int state(VideoView video) {
        return ((ShadowVideoView) Shadow.extract(video)).getCurrentVideoState();
    }

    /**
     * Clicks, then idles the main looper so that whatever the click posted (toasts, dialogs,
     * started activities) has run before the next assertion.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void herVideosShowTheirGreetingsAndATapPlaysItFullScreen() {
        // She posts a second video (under review); a man greets her on the first.
        Sessions.signIn("10001", "351907");
        QiniuUploadParams upload = new QiniuUploadParams();
        upload.setType("video");
        upload.setImgUrl(HttpApi.BASE_URL + "/files/sea.mp4");
        Reply<String> posted = new Reply<>();
        UserService.getInstance().uploadSV("看日出", Collections.singletonList(upload), posted);
        // The upload's reply is taken before signing in as the man, so the new video already
        // exists when he greets her first one.
        posted.ok();
        Sessions.signIn("10004", "826371");
        Reply<SResult> accosted = new Reply<>();
        // Greets her video with id "1" as user 10004; an errno of 0 is taken as success.
        UserService.getInstance().svAccosted("1", "10001", "你好呀", accosted);
        assertEquals(0, accosted.ok().errno);

        // Opens home as her on page index 2 and takes that page's fragment; its list loads
        // asynchronously, hence the wait for both rows.
        ShortVedioGirlFragment tab = Start.page(Start.home("10001", "351907", 2));
        Wait.until(() -> tab.adapter.getData().size() == 2);
        TextView news = tab.views.findViewById(R.id.tv_count);
        // The header counts the single greeting just sent.
        assertEquals("1条最新消息", news.getText().toString());
        assertEquals(View.VISIBLE, tab.views.findViewById(R.id.bt_sv).getVisibility());
        RecyclerView rc = tab.views.findViewById(R.id.rc);
        assertEquals("搭讪：1", ((TextView) row(rc, 0, R.id.tv_accosted_count)).getText().toString());
        RecyclerView greetings = row(rc, 0, R.id.rv_girl);
        assertEquals("你好呀", ((TextView) row(greetings, 0, R.id.tv_content)).getText().toString());
        // Row 1 is the video just posted and still pending, so it shows the 审核中 label.
        assertEquals("审核中", ((TextView) row(rc, 1, R.id.tv_statue)).getText().toString());
        tap(news);
        // next() gives the class name of the activity the tap started.
        assertEquals(SVAccostedActivity.class.getName(), next());
        // The banner opens a page by its "URI" extra rather than by a fixed screen, so the started
        // intent's extra is what gets checked.
        tap(tab.views.findViewById(R.id.iv_banner));
        assertEquals(HttpApi.BASE_URL + "/short_video/month_top.php",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("URI"));

        // The feed opens on the video tapped, which plays over its cover.
        tap(row(rc, 1, R.id.iv_sv));
        // Robolectric only records the started intent; the test builds the feed from it itself,
        // checking first that it carries her user id.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("10001", open.getStringExtra("userId"));
        ShortVideoGirlActivity feed = feed(open);
        RecyclerView pages = feed.findViewById(R.id.rc);
        // row(pages, 1, 0) is child 0 of feed page 1, the video tapped. Its cover iv turns
        // INVISIBLE once that video plays.
        View item = row(pages, 1, 0);
        assertEquals("看日出", ((TextView) item.findViewById(R.id.tv_auto)).getText().toString());
        assertEquals(View.INVISIBLE, item.findViewById(R.id.iv).getVisibility());
        // A swipe to her next video plays it over its cover.
        pages.scrollToPosition(0);
        // After the scroll, page 0 is current; it plays, so its cover hides and its VideoView's
        // shadow reports START.
        item = row(pages, 0, 0);
        assertEquals(View.INVISIBLE, item.findViewById(R.id.iv).getVisibility());
        assertEquals(ShadowVideoView.START, state(item.findViewById(R.id.vv)));
        // The greeting passes over the video on screen, and ends once the video leaves.
        View barrage = item.findViewById(R.id.barrage_view);
        assertEquals(View.VISIBLE, barrage.getVisibility());
        assertEquals("你好呀", ((TextView) barrage.findViewById(R.id.content_tv)).getText().toString());
        pages.scrollToPosition(1);
        row(pages, 1, 0);
        assertEquals(View.GONE, barrage.getVisibility());
        pages.scrollToPosition(0);
        // Back on page 0, the profile fields of the same item are checked.
        row(pages, 0, 0);
        assertEquals("小雨", ((TextView) item.findViewById(R.id.tv_nickname)).getText().toString());
        // Sex, age and city share one field, joined by commas.
        assertEquals("女,23,杭州", ((TextView) item.findViewById(R.id.tv_sex_age)).getText().toString());
        assertEquals("已获得12", ((TextView) item.findViewById(R.id.tv_total_num)).getText().toString());
        // A woman neither accosts, calls, chats, gives nor praises.
        assertEquals(View.GONE, item.findViewById(R.id.tv_accosted).getVisibility());
        tap(item.findViewById(R.id.iv_chat));
        assertEquals("女生不能和女生聊天", ShadowToast.getTextOfLatestToast());
        tap(item.findViewById(R.id.iv_gift));
        assertEquals("女生不能给送礼物", ShadowToast.getTextOfLatestToast());
        tap(item.findViewById(R.id.tv_praise));
        assertEquals("女生不能送桃花", ShadowToast.getTextOfLatestToast());
        tap(item.findViewById(R.id.tv_video));
        // tv_video opens a chooser, and Start.tap picks the entry by its text.
        Start.tap("语音通话");
        assertEquals("女生不能给女生打语音", ShadowToast.getTextOfLatestToast());
        // Her avatar leads back.
        tap(item.findViewById(R.id.iv_sv_head));
        // Her avatar finishes the feed activity.
        assertTrue(feed.isFinishing());
    }

    @Test
    public void aManWatchesTheFeedAndPraisesGivesAndAccostsOnHerVideo() {
        // A woman without videos gets the month's top page on the tab; a man the feed, newest first.
        ShortVedioGirlFragment empty = Start.page(Start.home("10003", "190435", 2));
        Wait.until(() -> empty.views.findViewById(R.id.webView).getVisibility() == View.VISIBLE);
        assertTrue(shadowOf((WebView) empty.views.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/short_video/month_top.php"));
        HomeActivity2 home = Start.home("", "", 2);
        // Here page 2 holds the man's feed fragment, whose two videos load asynchronously.
        ShortVedioManFragment feed = Start.page(home);
        Wait.until(() -> feed.adapter.getData().size() == 2);
        RecyclerView rc = feed.getView().findViewById(R.id.rc);
        // Row 0 is the newest video; in this default order the rank badge cl_rank stays GONE.
        assertEquals("学做蛋糕", ((TextView) row(rc, 0, R.id.tv_auto)).getText().toString());
        assertEquals(View.GONE, row(rc, 0, R.id.cl_rank).getVisibility());
        // The video on screen plays; a swipe plays the next and stops the one it leaves.
        VideoView first = row(rc, 0, R.id.vv);
        assertEquals(ShadowVideoView.START, state(first));
        rc.scrollToPosition(1);
        assertEquals(ShadowVideoView.START, state(row(rc, 1, R.id.vv)));
        assertEquals(ShadowVideoView.STOP, state(first));
        rc.scrollToPosition(0);
        assertEquals(ShadowVideoView.START, state(row(rc, 0, R.id.vv)));
        // 热门 ranks them by praise, playing from the first.
        tap(feed.getView().findViewById(R.id.tv_top));
        Wait.until(() -> row(rc, 0, R.id.cl_rank).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) row(rc, 0, R.id.tv_rank)).getText().toString());
        assertEquals(View.INVISIBLE, row(rc, 0, R.id.iv).getVisibility());
        // The home menu's 短视频 link opens the same feed on a screen of its own; 我的视频 his profile's videos.
        UserIntentManager.openLink(home, "in://short_video_list");
        assertEquals(ShortVedioActivity.class.getName(), next());
        ShortVedioActivity screen = Robolectric.buildActivity(ShortVedioActivity.class).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof ShortVedioManFragment);
        UserIntentManager.openLink(home, "in://short_video");
        assertEquals("action_video", shadowOf(home).getNextStartedActivity().getStringExtra("action"));
        // His user id is kept so the test can set his paid flag on the backend further down.
        String me = UserSession.getUserid();

        // Unpaid, praise and a video call meet the recharge offers.
        View item = row(rc, 0, 0);
        SVList.DataBean her = feed.adapter.getData().get(0);
        // Her praise count is read from the bound data before any change; it is the base for the
        // +1 and +2 checks.
        int praise = Integer.parseInt(her.total_video_praise);
        tap(item.findViewById(R.id.tv_praise));
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("余额不足", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Clears the recorded alert so the next wait only succeeds on the dialog the call brings.
        ShadowAlertDialog.reset();
        tap(item.findViewById(R.id.tv_video));
        Start.tap("视频通话");
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("通话需要先充值", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No activity was started, so the call stays blocked while he is unpaid.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Paid, praise raises both counters, and a gift from the panel goes with the video.
        BackendServer.get().setPaid(me, true);
        // Runs two seconds of posted main-looper work before the paid praise.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(item.findViewById(R.id.tv_praise));
        TextView total = item.findViewById(R.id.tv_total_num);
        // One paid praise raises both the card total and the praise button by one; with a base of
        // 12, the card reads 已获得13 and the button 13.
        Wait.until(() -> ("已获得" + (praise + 1)).equals(total.getText().toString()));
        assertEquals(String.valueOf(praise + 1), ((TextView) item.findViewById(R.id.tv_praise)).getText().toString());
        tap(item.findViewById(R.id.iv_gift));
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The gift panel comes up in a popup window whose content view is the SendGiftsViewPager.
        SendGiftsViewPager panel = (SendGiftsViewPager) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewPager gifts = panel.findViewById(R.id.viewpager);
        // The ViewPager is measured and laid out at a fixed size so that its first page, a
        // GridView, exists as child 0 before item 0 is clicked.
        gifts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        gifts.layout(0, 0, 1080, 900);
        ((GridView) gifts.getChildAt(0)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Clicking a gift opens the count dialog held by the panel. Confirming it sends the gift,
        // after which the dialog is no longer added.
        ChooseGiftCountDialog count = panel.mChooseGiftCountDialog;
        count.getView().findViewById(R.id.rb_commitsend).performClick();
        Wait.until(() -> !count.isAdded());
        Reply<SVList> again = new Reply<>();
        // Fetches her list again from the backend. The stored praise is two above the start: one
        // from the praise and one from the gift.
        UserService.getInstance().getSVMainList("10002", "girl", 1, again);
        assertEquals(String.valueOf(praise + 2), again.ok().data.get(0).total_video_praise);

        // Accost asks for the text, which the server wants.
        tap(item.findViewById(R.id.tv_accosted));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        tap(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        Wait.until(() -> ShadowToast.showedToast("请输入搭讪内容"));
        tap(item.findViewById(R.id.tv_accosted));
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("你好");
        tap(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        Wait.until(() -> ShadowToast.showedToast("搭讪成功"));

        // Chat opens with her; share offers the sheet; follow is kept and the button goes.
        tap(item.findViewById(R.id.iv_chat));
        // Chat starts an activity with her id 10002 in the personal_info parcelable.
        assertEquals("10002", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .<OtherUserInfoReqParam>getParcelableExtra("personal_info").userid);
        tap(item.findViewById(R.id.iv_shear));
        // Share adds a fragment tagged ShareBottomDialog to the home activity.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("ShareBottomDialog") != null);
        tap(item.findViewById(R.id.svga_follow));
        // Follow updates the bound DataBean itself, so the wait polls her.isFollow(). The button
        // is then GONE, and a fresh backend list reports the follow too.
        Wait.until(her::isFollow);
        assertEquals(View.GONE, item.findViewById(R.id.svga_follow).getVisibility());
        Reply<SVList> followed = new Reply<>();
        UserService.getInstance().getSVMainList("10002", "girl", 1, followed);
        assertTrue(followed.ok().data.get(0).isFollow());
        // Now paid, the video call entry starts the call activity instead of the recharge dialog.
        tap(item.findViewById(R.id.tv_video));
        Start.tap("视频通话");
        assertEquals("com.rentalix.mianju.call.ui.activity.CallVideoActivity", next());
    }
}
