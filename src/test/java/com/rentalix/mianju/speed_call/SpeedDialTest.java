/*
 * Drives the woman's side of speed calls under Robolectric. menWaiting() adds a new man to a pool
 * through the backend, marks every pooled man paid and installs a device callback for each that
 * records every ring. lobby() signs her in on a new device and opens the lobby. Tests then start
 * dialling and read rung, calls and rungAt, which share indexes, and act for the man through
 * ILVCallManager to accept or end the call. tearDown closes screens, removes the device callbacks
 * and ends calls.
 */
package com.rentalix.mianju.speed_call;

import static com.rentalix.mianju.speed_call.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rentalix.mianju.AppStart;
import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.ui.emoticons.SendGiftsViewPager;
import com.rentalix.mianju.douyin.entity.SResult;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.speed_call.entity.Speedpeoples;
import com.rentalix.mianju.utils.SPUtil;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/** A verified woman (10001) dials the men waiting for speed calls, from her lobby on home. */
@RunWith(RobolectricTestRunner.class)
public class SpeedDialTest {

    /**
     * Controllers built by next(), closed in tearDown.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Men given a device callback; tearDown sets each back to null.
     */
    private final List<String> devices = new ArrayList<>();
    /** The rings the men's devices got: "userid calltype sponsor", and their call ids. */
    private final List<String> rung = new ArrayList<>();
    /**
     * Entry i of calls and of rungAt belongs to ring i of rung.
     */
    private final List<Integer> calls = new ArrayList<>();
    private final List<Long> rungAt = new ArrayList<>();

    @Before
    public void setUp() {
        Sessions.useStandIn();
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> screen : opened) {
            screen.pause().stop().destroy();
        }
        for (String id : devices) {
            ILVCallManager.getInstance().setPeerDevice(id, null);
        }
        for (int id : calls) {
            ILVCallManager.getInstance().endCall(id);
        }
    }

    /**
     * A new man joins the pool of callType; every man in it can pay and takes calls on a device of
     * his own. Returns the pool as the woman's dialler sees it, first the one it calls.
     */
    private List<Speedpeoples.DataBean> menWaiting(String callType) {
        // Signing in with empty credentials makes a new man, who then joins the pool; errno 0
        // means the join was accepted.
        Sessions.signIn("", "");
        assertEquals(0, Until.<SResult>ok(cb -> UserService.getInstance().boyStart(cb, callType)).getErrno());
        // She then reads the pool as her dialler would, signed in with her own credentials.
        Sessions.signIn("10001", "351907");
        List<Speedpeoples.DataBean> pool = Until.<Speedpeoples>ok(cb ->
                UserService.getInstance().speedPeoples("get", callType, new ArrayList<>(), cb)).getData();
        for (Speedpeoples.DataBean man : pool) {
            // Every man in the pool, not just the new one, is marked paid and given a device, so
            // any of them can be rung.
            BackendServer.get().setPaid(man.getUser_id(), true);
            devices.add(man.getUser_id());
            ILVCallManager.getInstance().setPeerDevice(man.getUser_id(), (id, type, n) -> {
                // Records each ring as user id, call type and caller, such as a man's id followed
                // by " 4 10001" for her voice call, along with its call id and time.
                rung.add(man.getUser_id() + " " + type + " " + n.getSponsorId());
                calls.add(id);
                rungAt.add(System.currentTimeMillis());
            });
        }
        return pool;
    }

    /** She starts the app on a new device and taps the lobby button (top_button) of home. */
    private Activity lobby(int topButton, Class<? extends Activity> lobby) {
        // Her credentials stored as old id and password, with the current user cleared, make the
        // launch on a new device sign her in as 10001.
        UserSession.setUserid("");
        UserService.userOldID = "10001";
        UserService.oldPwd = "351907";
        AppStart.newDevice();
        AppStart.launch().findViewById(topButton).performClick();
        // Paused after the launch so that frames come only as Until moves the clock.
        ShadowChoreographer.setPaused(true);
        return next(lobby);
    }

    private Activity next(Class<? extends Activity> cls) {
        return Until.next(cls, opened);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void sheCallsTheFirstWaitingManForVoiceTalksSendsGiftsAndHisHangUpClosesTheCall() {
        List<Speedpeoples.DataBean> men = menWaiting("4");
        Activity lobby = lobby(R.id.to_top_voice, ReadySpeedAudioActivity.class);
        lobby.findViewById(R.id.iv_start).performClick();
        Activity dial = next(GirlSpeedAudioActivity.class);

        // Her dialler calls the first man of the pool for type 4 with her as sponsor, and his name
        // shows while she waits.
        until(() -> !rung.isEmpty());
        assertEquals(men.get(0).getUser_id() + " 4 10001", rung.get(0));
        assertEquals(men.get(0).getNickname(), text(dial, R.id.tv_name));
        assertEquals("等待接听", text(dial, R.id.tv_ready));

        // Once the call is accepted on his side through the call manager, her screen switches to
        // the in-call timer.
        ILVCallManager.getInstance().acceptCall(calls.get(0), new ILVCallOption("10001"));
        until(() -> text(dial, R.id.tv_time).startsWith("通话中："));
        dial.findViewById(R.id.iv_gift).performClick();
        PopupWindow gifts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(gifts.isShowing());
        // The gift button opens a popup holding the gift pager.
        assertTrue(gifts.getContentView() instanceof SendGiftsViewPager);

        // His hang-up closes her call screen.
        ILVCallManager.getInstance().endCall(calls.get(0));
        until(dial::isFinishing);
    }

    @Test
    public void sheCallsForVideoFollowsHimSetsTheBeautyAndHangsUp() {
        List<Speedpeoples.DataBean> men = menWaiting("3");
        Activity lobby = lobby(R.id.to_top_btn, GirlReadSpeed2Activity.class);
        // The lobby counts the men in the video pool, and the tv_girl view stays hidden.
        until(() -> text(lobby, R.id.tv_people).equals("有" + men.size() + "人正在这里进行缘分视频"));
        assertEquals(View.GONE, lobby.findViewById(R.id.tv_girl).getVisibility());
        lobby.findViewById(R.id.iv_start).performClick();
        Activity dial = next(GirlSpeedVideoActivity.class);

        until(() -> !rung.isEmpty());
        String him = men.get(0).getUser_id();
        assertEquals(him + " 3 10001", rung.get(0));
        ILVCallManager.getInstance().acceptCall(calls.get(0), new ILVCallOption("10001"));
        until(() -> text(dial, R.id.call_video_top_state).startsWith("通话时长"));
        assertEquals(men.get(0).getNickname(), text(dial, R.id.call_video_top_name));

        dial.findViewById(R.id.call_video_top_follow).performClick();
        // Following him swaps the button text to the followed string once the backend answers.
        until(() -> text(dial, R.id.call_video_top_follow).equals(dial.getString(R.string.followed)));

        dial.findViewById(R.id.iv_beauty).performClick();
        assertEquals(View.VISIBLE, dial.findViewById(R.id.ll_beauty_setting).getVisibility());
        SeekBar beauty = dial.findViewById(R.id.sb_beauty_progress);
        beauty.setProgress(70);
        // Calling setProgress from code does not call onStopTrackingTouch, which is where the
        // level gets stored, so the test calls it itself; 70 then reads back from the
        // defaultsetting preferences.
        shadowOf(beauty).getOnSeekBarChangeListener().onStopTrackingTouch(beauty);
        assertEquals(70, new SPUtil("defaultsetting").getInt("beauty", 0));

        dial.findViewById(R.id.iv_hangup).performClick();
        until(dial::isFinishing);
    }

    @Test
    public void anUnansweredCallIsGivenUpAndThePoolPolledAndDialledAgainAfterAbout18Seconds() {
        List<Speedpeoples.DataBean> men = menWaiting("4");
        Activity lobby = lobby(R.id.to_top_voice, ReadySpeedAudioActivity.class);
        lobby.findViewById(R.id.iv_start).performClick();
        next(GirlSpeedAudioActivity.class);

        // No one accepts: the first call is given up and the same first man is rung again.
        until(() -> rung.size() == 2);
        assertEquals(men.get(0).getUser_id() + " 4 10001", rung.get(1));
        // Ring times are wall-clock millis; a gap of 18000 ms between the rings passes because it
        // lies within 16000 to 22000, and the whole wait fits inside Until's 30 s limit.
        long waited = rungAt.get(1) - rungAt.get(0);
        assertTrue("re-polled after " + waited + " ms", waited > 16000 && waited < 22000);
    }
}
