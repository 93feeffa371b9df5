/*
 * Robolectric tests of the "dynamics" list tab, MainBottomManFragment with
 * MainBottomManListHolder, reached through HomeActivity2 opened by Start.home. One test has a
 * poster add ten text posts and a voice introduction. It then checks, as another session, the row
 * types and banner positions, where each tap leads, and play, pause and resume of the voice,
 * removing the posts afterwards. Another follows a greeting from the unpaid answer, to a sent gift
 * once BackendServer marks the user paid, to the once-a-day refusal. The last builds a home screen
 * from two "dynamics" tabs and checks their distinct empty views.
 */
package com.rentalix.mianju.home.ui.fragment;

import static com.rentalix.mianju.golden_house.Screens.row;
import static com.rentalix.mianju.home.Start.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.callback.Reply;
import com.rentalix.mianju.home.HomeIntentManager;
import com.rentalix.mianju.home.Start;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.home.adapter.MainBottomManListHolder;
import com.rentalix.mianju.home.entity.UserlistInfo;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.ui.activity.HomeActivity2;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.entity.AddTrendCallbackBean;
import com.rentalix.mianju.personal.model.SysParamBean;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.personal.service.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/** The feed tab ("dynamics": MainBottomManFragment with MainBottomManListHolder) after the start. */
@RunWith(RobolectricTestRunner.class)
public class MainBottomManFragmentTest {
    /**
     * This URL is registered with ShadowMediaPlayer in the first test, with a 5000 ms duration and
     * no preparation delay, so playback is simulated without any network access.
     */
    private static final String VOICE = "http://voice.test/hi.mp3";

    @Before
    public void setUp() {
        Sessions.useStandIn();
    }

    /** The feed page of home's list pager (its third tab in the stand-in's parameters). */
    private static MainBottomManFragment feed(HomeActivity2 home, int tab) {
        MainFragment main = Start.page(home);
        main.bottomViewPager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return (MainBottomManFragment) ((com.rentalix.mianju.home.adapter.MainBottomViewPagerAdapter) main.bottomViewPager.getAdapter()).getItem(tab);
    }

    /**
     * Returns the index of the first row of the given type, or fails the test if no row has it.
     */
    private static int first(List<UserlistInfo> rows, int type) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getItemType() == type) {
                return i;
            }
        }
        throw new AssertionError("no row of type " + type);
    }

    @Test
    public void everyKindOfRowShowsWithBannersAtFourNineAndFourteenAndTheirTapsGoWhereTheySay() throws Exception {
        // Someone posted ten lines of words and recorded a voice introduction.
        String poster = Sessions.signIn("", "");
        String posterSig = UserSession.getUsersig();
        List<String> posts = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Reply<AddTrendCallbackBean> added = new Reply<>();
            UserService.getInstance().addTrendPicture("第" + i + "条", "0", "0", new ArrayList<>(), added);
            posts.add(added.ok().trendid);
        }
        Reply<String> voice = new Reply<>();
        UserService.getInstance().setUserinfo(VOICE, "5", voice);
        voice.ok();
        Sessions.useStandIn();
        try {
            HomeActivity2 home = Start.home("", "", 0);
            MainBottomManFragment feed = feed(home, 2);
            MainBottomManListHolder adapter = (MainBottomManListHolder) feed.mRecyclerView.getAdapter();
            // More than 14 rows are needed so index 14 exists. Banners sit at 4, 9 and 14, and row
            // 2 must be a TYPE_LAYOUT5 row.
            Wait.until(() -> adapter.getData().size() > 14);
            List<UserlistInfo> rows = adapter.getData();
            for (int i : new int[]{4, 9, 14}) {
                assertEquals(MainBottomManListHolder.TYPE_BANNER, rows.get(i).getItemType());
            }
            assertEquals(MainBottomManListHolder.TYPE_LAYOUT5, rows.get(2).getItemType());
            RecyclerView rc = feed.mRecyclerView;

            // The first text row must show its content. A head tap must start an activity with the
            // poster's "userid", and a content tap a chat carrying the poster in "personal_info".
            // The remaining taps are checked against the class names returned by next().
            int words = first(rows, MainBottomManListHolder.TYPE_LAYOUT1);
            assertEquals(rows.get(words).show_content.getText(), ((TextView) row(rc, words, R.id.content_tv)).getText().toString());
            row(rc, words, R.id.user_head_iv).performClick();
            assertEquals(poster, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("userid"));
            row(rc, words, R.id.content_click_view).performClick();
            Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(poster, chat.<OtherUserInfoReqParam>getParcelableExtra("personal_info").userid);
            row(rc, first(rows, MainBottomManListHolder.TYPE_LAYOUT2), R.id.image1).performClick();
            assertEquals("com.rentalix.mianju.personal.ui.activity.TrendPhotoPreviewActivity", next());
            row(rc, first(rows, MainBottomManListHolder.TYPE_LAYOUT4), R.id.video_thumbnail_iv).performClick();
            assertEquals("com.rentalix.mianju.common.activity.VideoPlayer2", next());
            row(rc, 9, 0).performClick();
            assertEquals("com.rentalix.mianju.golden_house.ManGHouseListActivity", next());
            row(rc, 2, R.id.tv_video).performClick();
            assertEquals("com.rentalix.mianju.speed_call.BoyReadySpeedActivity", next());

            // The voice plays once loaded, pauses on a second tap and resumes on a third.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VOICE), new ShadowMediaPlayer.MediaInfo(5000, 0));
            // mediaPlayer is a private field of the adapter and is read by reflection. Renaming
            // the field breaks this test.
            Field player = MainBottomManListHolder.class.getDeclaredField("mediaPlayer");
            player.setAccessible(true);
            MediaPlayer mp = (MediaPlayer) player.get(adapter);
            View audio = row(rc, first(rows, MainBottomManListHolder.TYPE_LAYOUT3), R.id.audio_view);
            audio.performClick();
            // The first tap plays once the player is ready. The second pauses and the third
            // resumes, and both of these take effect immediately.
            Wait.until(mp::isPlaying);
            audio.performClick();
            assertFalse(mp.isPlaying());
            audio.performClick();
            assertTrue(mp.isPlaying());
        } finally {
            // The poster's signature is restored before the ten posts are deleted, so the
            // deletions are sent with the signature the posts were created under. This runs even
            // when an assertion failed.
            UserSession.setUsersig(posterSig);
            for (String id : posts) {
                Reply<String> gone = new Reply<>();
                UserService.getInstance().deleteTrend(id, gone);
                gone.ok();
            }
        }
    }

    @Test
    public void sayingHelloMeetsTheUnpaidAnswerThenSendsTheGiftOncePaidAndOnlyOnceADay() {
        HomeActivity2 home = Start.home("", "", 0);
        MainBottomManFragment feed = feed(home, 2);
        MainBottomManListHolder adapter = (MainBottomManListHolder) feed.mRecyclerView.getAdapter();
        Wait.until(() -> adapter.getData().size() > 1);
        RecyclerView rc = feed.mRecyclerView;
        // Row 0's greeting button is first tapped while the user is unpaid, which must raise the
        // alert with the expected title.
        row(rc, 0, R.id.to_chat_tv).performClick();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("余额不足", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        String me = UserSession.getUserid();
        BackendServer.get().setPaid(me, true);
        try {
            // The clock is advanced one second before each later tap. Once paid, a tap must set
            // is_say_hello_gift to 1 on row 0. A further tap must toast the once-a-day message
            // instead of sending again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            row(rc, 0, R.id.to_chat_tv).performClick();
            Wait.until(() -> adapter.getData().get(0).is_say_hello_gift == 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            row(rc, 0, R.id.to_chat_tv).performClick();
            assertEquals("今天你已经搭讪过她了哦", ShadowToast.getTextOfLatestToast());
        } finally {
            // The paid flag is reset even if a wait or assertion fails, so later tests meet the
            // unpaid answer again.
            BackendServer.get().setPaid(me, false);
        }
    }

    @Test
    public void anEmptyFollowOrNearbyTabShowsItsOwnEmptyView() {
        HomeActivity2 start = Start.home("", "", 0);
        // Two tabs, "follow" and "location", both with list "dynamics", are sent through
        // HomeIntentManager. The intent it starts is then used to build the HomeActivity2 under
        // test.
        SysParamBean params = new SysParamBean();
        params.nearlist = new ArrayList<>();
        for (String key : new String[]{"follow", "location"}) {
            SysParamBean.NearlistBean tab = new SysParamBean.NearlistBean();
            tab.key = key;
            tab.title = key;
            tab.list = "dynamics";
            params.nearlist.add(tab);
        }
        HomeIntentManager.navToHomeActivity2(start, 0, params);
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        MainBottomManFragment follow = feed(home, 0);
        // The "follow" tab must show its empty view with the location button hidden, and a
        // no_list_data toast must have appeared. The "location" tab must show the location button.
        Wait.until(() -> follow.emptyWrap.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, follow.openLocation.getVisibility());
        assertTrue(ShadowToast.showedToast(follow.getString(R.string.no_list_data)));
        MainBottomManFragment nearby = feed(home, 1);
        Wait.until(() -> nearby.emptyWrap.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, nearby.openLocation.getVisibility());
    }
}
