package com.rentalix.mianju.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.call.ui.activity.CallAudioActivity;
import com.rentalix.mianju.call.ui.activity.CallVideoActivity;
import com.rentalix.mianju.chat.ui.activity.MiChatActivity;
import com.rentalix.mianju.common.activity.AlphaWebActivity;
import com.rentalix.mianju.common.activity.FaceAuthActivity;
import com.rentalix.mianju.douyin.AddSpringSVActivity;
import com.rentalix.mianju.douyin.OtherUserInfoActivity;
import com.rentalix.mianju.douyin.ShortVedioActivity;
import com.rentalix.mianju.golden_house.ManGHouseListActivity;
import com.rentalix.mianju.home.Canned;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.ui.activity.ConcubinageActivity;
import com.rentalix.mianju.home.ui.activity.FastActivity;
import com.rentalix.mianju.home.ui.activity.FastVipActivity;
import com.rentalix.mianju.home.ui.activity.GiftShopActivity;
import com.rentalix.mianju.home.ui.activity.HomeActivity2;
import com.rentalix.mianju.home.ui.activity.ManHonorsActivity;
import com.rentalix.mianju.home.ui.activity.MyselfUserInfoActivity;
import com.rentalix.mianju.home.ui.activity.OtherUserHonorsActivity;
import com.rentalix.mianju.home.ui.activity.RandSendUserActivity;
import com.rentalix.mianju.home.ui.activity.RecyclerActivity;
import com.rentalix.mianju.home.ui.activity.ReflectHistoryActivity;
import com.rentalix.mianju.home.ui.activity.TanTanActivity;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.personal.ui.activity.AccessActivity;
import com.rentalix.mianju.personal.ui.activity.AddTrendsActivity;
import com.rentalix.mianju.personal.ui.activity.FeedBackActivity;
import com.rentalix.mianju.personal.ui.activity.MyPhotoActivity;
import com.rentalix.mianju.personal.ui.activity.PayMoneyActivity;
import com.rentalix.mianju.personal.ui.activity.SetUserInfoActivity;
import com.rentalix.mianju.personal.ui.activity.TrendsActivity;
import com.rentalix.mianju.personal.ui.activity.VipActivity;
import com.rentalix.mianju.speed_call.BoyReadySpeedActivity;
import com.rentalix.mianju.speed_call.GirlReadSpeed2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PaseJsonDataTest {

    @Before
    public void standIn() {
        // Runs before each test so every test starts from the session state Sessions.useStandIn
        // sets up, not one left behind by an earlier test.
        Sessions.useStandIn();
    }

    private static void signIn(String id, String pwd, String sex) {
        Sessions.signIn(id, pwd);
        UserSession.setUserSex(sex);
        UserSession.saveSession();
        UserSession.initSession();
    }

    private static AppCompatActivity host() {
        // Each call builds a new activity through its full lifecycle, so no link shares a host
        // with another.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** The next screen started, waiting for it while the answers come in. */
    private static Intent next() {
        return Wait.started();
    }

    private static Intent open(String link) {
        // The boolean result is ignored here; the started Intent is what these tests check.
        PaseJsonData.parseWebViewTag(link, host());
        return next();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Compares class names, not classes, because the Intent's component holds only the name.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void installQq() {
        // Registers a package under QQ's name with Robolectric's package manager so QQ-only links
        // go ahead. Without it, the next test shows they only toast.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
    }

    @Test
    public void eachSchemeGoesWhereItSays() {
        Intent go = open("goto://http://example.com/a");
        assertEquals(Intent.ACTION_VIEW, go.getAction());
        assertEquals("http://example.com/a", go.getDataString());

        Intent web = open("web://http://example.com/pay?x=1");
        assertEquals(MiChatApplication.getContext().getPackageName() + ".intent.action.webActivity", web.getAction());
        assertEquals("web://http://example.com/pay?x=1", web.getStringExtra("URI"));
        assertEquals("isH5Pay=isH5Pay", web.getStringExtra("wx_pay"));

        // alpha_web takes its wx_pay extra from the link's own query, here isH5Pay=1.
        Intent alpha = open("alpha_web://http://example.com/a?isH5Pay=1");
        assertOpens(AlphaWebActivity.class, alpha);
        assertEquals("isH5Pay=1", alpha.getStringExtra("wx_pay"));

        // The chat route carries the user id in a parcelable OtherUserInfoReqParam, not as a
        // string extra.
        Intent chat = open("chat://10000");
        assertOpens(MiChatActivity.class, chat);
        assertEquals("10000", chat.<OtherUserInfoReqParam>getParcelableExtra("personal_info").userid);

        // Both the mqqwpa link and the qqgroup share depend on QQ being installed, so it is
        // installed before either is tried.
        installQq();
        assertEquals("mqqwpa://im/chat?uin=1", open("mqqwpa://im/chat?uin=1").getDataString());
        // A share with chunnels=qqgroup becomes an ACTION_SEND aimed at QQ's package.
        Intent share = open("in://share?chunnels=qqgroup&title=t&url=http://example.com/s");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mobileqq", share.getPackage());
    }

    @Test
    public void anEmptyLinkNoQqAndAFailingInterfaceOpenNothing() {
        AppCompatActivity host = host();
        // An empty link returns false and starts nothing.
        assertFalse(PaseJsonData.parseWebViewTag("", host));

        // QQ is not installed in this test, so the mqqwpa link must only show the install toast.
        PaseJsonData.parseWebViewTag("mqqwpa://im/chat?uin=1", host);
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());

        // Toasts are cleared so the final check sees only what the failing interface call
        // produced.
        ShadowToast.reset();
        // An interface link to a path the backend does not serve must fail quietly. Wait.idle
        // gives the answer time to arrive, and afterwards there must be neither a started screen
        // nor a toast.
        PaseJsonData.parseWebViewTag("interface://http://" + BackendServer.start() + "/no/such.php", host);
        Wait.idle(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void anInterfaceLinkFollowsTheLinkItAnswers() throws Exception {
        // HOST is read before Canned is created and put back in finally, so later tests see the
        // same value as before. The link below reads HOST only after Canned exists.
        String standIn = MiChatApplication.HOST;
        Canned server = new Canned();
        try {
            server.body = "{\"errno\":0,\"content\":\"\",\"data\":{\"url\":\"in://tantan\"}}";
            assertOpens(TanTanActivity.class, open("interface://http://" + MiChatApplication.HOST + "/visit.php"));
        } finally {
            server.stop();
            MiChatApplication.HOST = standIn;
        }
    }

    @Test
    public void inLinksOpenTheirScreens() {
        signIn("10004", "826371", "1");
        // Each row pairs a link with the screen it must open. None of these routes waits on a
        // backend answer before starting its screen.
        Object[][] routes = {
                {"in://tantan", TanTanActivity.class},
                {"in://livingcheck", FaceAuthActivity.class},
                {"in://list?type=fans", RecyclerActivity.class},
                {"in://mytrends", MyselfUserInfoActivity.class},
                {"in://short_video_list", ShortVedioActivity.class},
                {"in://gold_house", ManGHouseListActivity.class},
                {"in://video_new_year?sort=2", AddSpringSVActivity.class},
                {"in://reflect_history", ReflectHistoryActivity.class},
                {"in://medal", OtherUserHonorsActivity.class},
                {"in://harem", ManHonorsActivity.class},
                {"in://pick_concubine", ConcubinageActivity.class},
                {"in://feedback", FeedBackActivity.class},
                {"in://visitorrecord", AccessActivity.class},
                {"in://usertrend?userid=10001", TrendsActivity.class},
                {"in://vip_pay", VipActivity.class},
                {"in://money_pay", PayMoneyActivity.class},
                {"in://addtrend", AddTrendsActivity.class},
                {"in://addphoto", MyPhotoActivity.class},
                {"in://sendgift?userid=10001", GiftShopActivity.class},
                {"in://fastpay?productList=[]&title=t", FastActivity.class},
                {"in://fastvip?productList=[]&title=t", FastVipActivity.class},
                {"in://settings", com.rentalix.debug.DebugSetActivity.class},
                {"in://setmyinfo", SetUserInfoActivity.class},
                {"in://speed", BoyReadySpeedActivity.class},
        };
        for (Object[] route : routes) {
            assertOpens((Class<?>) route[1], open((String) route[0]));
        }
        // Spot checks of the extras that some of the routes above carry over from their query
        // strings.
        assertEquals("action_trend", open("in://mytrends").getStringExtra("action"));
        assertEquals("10001", open("in://usertrend?userid=10001").getStringExtra("userid"));
        assertEquals("10001", open("in://sendgift?userid=10001").getStringExtra("userid"));
        assertEquals("t", open("in://fastvip?productList=[]&title=t").getStringExtra("title"));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, open("in://power?type=window").getAction());

        String[] tabs = {"in://main", "in://trendlist", "in://ranklist", "in://message"};
        // The four tab links open the same home screen and differ only in location, which is each
        // link's index in tabs: main 0, trendlist 1, ranklist 2, message 3.
        for (int tab = 0; tab < tabs.length; tab++) {
            Intent home = open(tabs[tab]);
            assertOpens(HomeActivity2.class, home);
            assertEquals(tab, home.getIntExtra("location", -1));
        }

        AppCompatActivity host = host();
        // giftanimation shows a dialog fragment on the host instead of starting a screen, so the
        // test idles the main looper and looks the fragment up by its tag.
        PaseJsonData.parseWebViewTag("in://giftanimation?img=http://example.com/g.png", host);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("GiftAnimationDialog"));
    }

    @Test
    public void routesThatAskTheBackendFirstGoWhereItAnswers() {
        signIn("10004", "826371", "1");
        // sendmsg fetches the other user's profile first; the nickname in the chat extra comes
        // from the backend's answer.
        Intent chat = open("in://sendmsg?userid=10001");
        assertOpens(MiChatActivity.class, chat);
        assertEquals("小雨", chat.<OtherUserInfoReqParam>getParcelableExtra("personal_info").nickname);
        assertEquals("10001", open("in://userinfo?userid=10001").getStringExtra("userid"));
        assertOpens(OtherUserInfoActivity.class, open("in://userinfo?userid=10001"));
        assertOpens(RandSendUserActivity.class, open("in://charm_matching"));

        // The call routes go through only for a paid caller, so 10004 is marked paid here and
        // unmarked in finally.
        BackendServer.get().setPaid("10004", true);
        try {
            Intent video = open("in://video?userid=10001");
            assertOpens(CallVideoActivity.class, video);
            assertEquals("10001", video.getStringExtra("FriendID"));
            // CallType is 2 for video and 1 for voice; isCall 1 marks the outgoing side.
            assertEquals(2, video.getIntExtra("CallType", 0));
            assertEquals(1, video.getIntExtra("isCall", 0));
            Intent voice = open("in://voice?userid=10001");
            assertOpens(CallAudioActivity.class, voice);
            assertEquals(1, voice.getIntExtra("CallType", 0));
        } finally {
            BackendServer.get().setPaid("10004", false);
        }

        signIn("10001", "351907", "2");
        assertOpens(GirlReadSpeed2Activity.class, open("in://speed"));
    }
}
