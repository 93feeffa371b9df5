package com.rentalix.mianju.douyin;

import static com.rentalix.mianju.golden_house.Screens.row;
import static com.rentalix.mianju.golden_house.Screens.rows;
import static com.rentalix.mianju.home.Start.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.callback.Reply;
import com.rentalix.mianju.douyin.adapter.SVFragmentAdapter;
import com.rentalix.mianju.douyin.entity.SResult;
import com.rentalix.mianju.douyin.entity.SVList;
import com.rentalix.mianju.home.Start;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.ui.activity.HomeActivity2;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.BackendServer;

/** The short-video tab: her own videos with their greetings, and the full-screen feed they open. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoFeedTest {

    @Before
    public void setUp() {
        Sessions.useStandIn();
    }

    private static ShortVideoGirlActivity feed(Intent intent) {
        ShortVideoGirlActivity feed = Robolectric.buildActivity(ShortVideoGirlActivity.class, intent).setup().get();
        Wait.until(() -> rows(feed.findViewById(R.id.rc)) > 0);
        return feed;
    }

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
        posted.ok();
        Sessions.signIn("10004", "826371");
        Reply<SResult> accosted = new Reply<>();
        UserService.getInstance().svAccosted("1", "10001", "你好呀", accosted);
        assertEquals(0, accosted.ok().errno);

        ShortVedioGirlFragment tab = Start.page(Start.home("10001", "351907", 2));
        Wait.until(() -> tab.adapter.getData().size() == 2);
        TextView news = tab.views.findViewById(R.id.tv_count);
        assertEquals("1条最新消息", news.getText().toString());
        assertEquals(View.VISIBLE, tab.views.findViewById(R.id.bt_sv).getVisibility());
        RecyclerView rc = tab.views.findViewById(R.id.rc);
        assertEquals("搭讪：1", ((TextView) row(rc, 0, R.id.tv_accosted_count)).getText().toString());
        RecyclerView greetings = row(rc, 0, R.id.rv_girl);
        assertEquals("你好呀", ((TextView) row(greetings, 0, R.id.tv_content)).getText().toString());
        assertEquals("审核中", ((TextView) row(rc, 1, R.id.tv_statue)).getText().toString());
        tap(news);
        assertEquals(SVAccostedActivity.class.getName(), next());
        tap(tab.views.findViewById(R.id.iv_banner));
        assertEquals(HttpApi.BASE_URL + "/short_video/month_top.php",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("URI"));

        // The feed opens on the video tapped, which plays over its cover.
        tap(row(rc, 1, R.id.iv_sv));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("10001", open.getStringExtra("userId"));
        ShortVideoGirlActivity feed = feed(open);
        RecyclerView pages = feed.findViewById(R.id.rc);
        View item = row(pages, 1, 0);
        assertEquals("看日出", ((TextView) item.findViewById(R.id.tv_auto)).getText().toString());
        assertEquals(View.INVISIBLE, item.findViewById(R.id.iv).getVisibility());
        pages.scrollToPosition(0);
        item = row(pages, 0, 0);
        assertEquals(View.VISIBLE, item.findViewById(R.id.iv).getVisibility());
        assertEquals("小雨", ((TextView) item.findViewById(R.id.tv_nickname)).getText().toString());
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
        Start.tap("语音通话");
        assertEquals("女生不能给女生打语音", ShadowToast.getTextOfLatestToast());
        // Her avatar leads back.
        tap(item.findViewById(R.id.iv_sv_head));
        assertTrue(feed.isFinishing());
    }

    @Test
    public void aManGetsTheTopPageOnHisEmptyTabAndActsOnHerVideo() {
        HomeActivity2 home = Start.home("", "", 2);
        ShortVedioGirlFragment tab = Start.page(home);
        Wait.until(() -> tab.views.findViewById(R.id.webView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.views.findViewById(R.id.bt_sv).getVisibility());
        assertTrue(shadowOf((WebView) tab.views.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/short_video/month_top.php"));
        // The home menu's 短视频 link opens the same list on a screen of its own; 我的视频 his profile's videos.
        UserIntentManager.openLink(home, "in://short_video_list");
        assertEquals(ShortVedioActivity.class.getName(), next());
        ShortVedioActivity screen = Robolectric.buildActivity(ShortVedioActivity.class).setup().get();
        ShortVedioGirlFragment hosted = (ShortVedioGirlFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        Wait.until(() -> hosted.views.findViewById(R.id.webView).getVisibility() == View.VISIBLE);
        UserIntentManager.openLink(home, "in://short_video");
        assertEquals("action_video", shadowOf(home).getNextStartedActivity().getStringExtra("action"));
        String me = UserSession.getUserid();

        ShortVideoGirlActivity feed = feed(new Intent(RuntimeEnvironment.getApplication(), ShortVideoGirlActivity.class)
                .putExtra("position", "0").putExtra("userId", "10002").putExtra("page", 1));
        // Gift, praise and accost hand the item to the host.
        List<String> host = new ArrayList<>();
        feed.adapter.setSendGiftLisener(new SVFragmentAdapter.SendGiftLisener() {
            @Override
            public void sendPraise(String userid, SVList.DataBean.GiftBean gift, String videoId, TextView tvCount, TextView tvTotalCount) {
                host.add("praise " + userid + " " + videoId + " " + tvTotalCount.getText());
            }

            @Override
            public void sendGift(String userid) {
                host.add("gift " + userid);
            }

            @Override
            public void toBack() {
            }

            @Override
            public void accosted(String videoId, String otherId) {
                host.add("accost " + videoId + " " + otherId);
            }
        });
        feed.adapter.notifyDataSetChanged();
        View item = row(feed.findViewById(R.id.rc), 0, 0);
        tap(item.findViewById(R.id.iv_gift));
        tap(item.findViewById(R.id.tv_praise));
        tap(item.findViewById(R.id.tv_accosted));
        assertEquals(Arrays.asList("gift 10002", "praise 10002 2 已获得30", "accost 2 10002"), host);

        // Chat opens with her; share offers the sheet.
        tap(item.findViewById(R.id.iv_chat));
        assertEquals("10002", shadowOf(feed).getNextStartedActivity()
                .<OtherUserInfoReqParam>getParcelableExtra("personal_info").userid);
        tap(item.findViewById(R.id.iv_shear));
        assertTrue(feed.getSupportFragmentManager().findFragmentByTag("ShareBottomDialog") != null);

        // Follow: the server keeps it and the button goes.
        tap(item.findViewById(R.id.svga_follow));
        Wait.until(() -> feed.adapter.getData().get(0).isFollow());
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, item.findViewById(R.id.svga_follow).getVisibility());
        Reply<SVList> again = new Reply<>();
        UserService.getInstance().getSVMainList("10002", "girl", 1, again);
        assertTrue(again.ok().data.get(0).isFollow());

        // A video call: unpaid, the recharge offer; paid, the call screen.
        tap(item.findViewById(R.id.tv_video));
        Start.tap("视频通话");
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("通话需要先充值", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        BackendServer.get().setPaid(me, true);
        tap(item.findViewById(R.id.tv_video));
        Start.tap("视频通话");
        assertEquals("com.rentalix.mianju.call.ui.activity.CallVideoActivity", next());
    }
}
