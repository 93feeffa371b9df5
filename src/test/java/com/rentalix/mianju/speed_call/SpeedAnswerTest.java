/*
 * Drives the app under Robolectric as a newly created account that receives speed calls dialled
 * from account 10001 through ILVCallManager. Each test walks home, lobby and waiting room, has
 * ring() place a call into him, and takes every screen the app then starts through next(). It
 * checks with waiting() that the backend's pool count drops once he takes a call. Screens and call
 * ids are recorded as they appear so tearDown can close both.
 */
package com.rentalix.mianju.speed_call;

import static com.rentalix.mianju.speed_call.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kelin.banner.view.BannerView;
import com.rentalix.mianju.AppStart;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.personal.ui.activity.PayMoneyActivity;
import com.rentalix.mianju.speed_call.entity.SpeedInfo;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/** A new man takes the speed calls that a woman (10001, 小雨) makes to him from her device. */
@RunWith(RobolectricTestRunner.class)
public class SpeedAnswerTest {

    /**
     * Controllers of each screen next() built, closed in tearDown.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Ids of the calls ring() placed; tearDown ends each one.
     */
    private final List<Integer> calls = new ArrayList<>();
    /**
     * His user id, read in home() after the launch created the account; ring() dials it and
     * setPaid is keyed on it.
     */
    private String man;

    @Before
    public void setUp() {
        Sessions.useStandIn();
        // These are static fields on the application class, so each test resets them; the tests
        // expect call_status back at 0 after a call ends.
        MiChatApplication.call_status = 0;
        MiChatApplication.isOnSpeed = false;
        MiChatApplication.isOnSpeedAudio = false;
        UserSession.setUserid("");
        UserService.userOldID = "";
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> screen : opened) {
            screen.pause().stop().destroy();
        }
        for (int id : calls) {
            ILVCallManager.getInstance().endCall(id);
        }
    }

    /** He starts the app on a new device (a new account); home. */
    private Activity home() {
        Activity home = AppStart.launch();
        man = UserSession.getUserid();
        // Paused, the Choreographer gets frames only as Until moves the clock, which is what makes
        // the answer screen's countdown advance.
        ShadowChoreographer.setPaused(true);
        return home;
    }

    /** Her device dials him. */
    private int ring(int callType) {
        // customParam carries her id, nickname and an empty photo as JSON, and the answer screen
        // shows that nickname. Type 3 leads to the video answer screen, type 4 to the voice one.
        int id = ILVCallManager.getInstance().makeCallFrom("10001", man, new ILVCallOption(man).setCallType(callType)
                .customParam("{\"userid\":\"10001\",\"nickname\":\"小雨\",\"headpho\":\"\"}"));
        calls.add(id);
        return id;
    }

    private Activity next(Class<? extends Activity> cls) {
        return Until.next(cls, opened);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int waiting(String callType) {
        SpeedInfo info = Until.ok(cb -> UserService.getInstance().getSpeedInfo(callType, cb));
        // total_num arrives as text and must be a plain decimal, or parseInt throws.
        return Integer.parseInt(info.getData().getTotal_num());
    }

    @Test
    public void inTheVideoWaitingRoomHeSeesHerShowTheCallIsTakenByItselfAfter8SecondsAndHerHangUpClosesIt() {
        Activity home = home();
        // Without being marked paid the lobby leads to recharge instead, as the last test shows.
        BackendServer.get().setPaid(man, true);
        home.findViewById(R.id.to_top_btn).performClick();
        Activity lobby = next(BoyReadySpeedActivity.class);
        int queue = waiting("3");
        // The lobby shows the backend's count for pool "3"; for example, a queue of 5 reads
        // 有5人正在这里进行缘分视频.
        until(() -> text(lobby, R.id.tv_people).equals("有" + queue + "人正在这里进行缘分视频"));
        lobby.findViewById(R.id.iv_start).performClick();
        Activity room = next(SpeedActivity.class);

        int call = ring(3);
        Activity answer = next(SpeedVideoActivity.class);
        // The answer screen receives the ringing call's id in its CallId extra.
        assertEquals(call, answer.getIntent().getIntExtra("CallId", -1));
        until(() -> text(answer, R.id.tv_last_contents).equals("7秒后自动接听"));
        assertEquals("小雨", text(answer, R.id.call_center_name));
        assertEquals(View.VISIBLE, answer.findViewById(R.id.banner1).getVisibility());
        assertEquals(3, ((BannerView) answer.findViewById(R.id.banner1)).getAdapter().getCount());

        // No tap: when the countdown runs out the call is taken by itself, the waiting room closes
        // and the pool count falls by one, for example from 5 to 4.
        until(() -> text(answer, R.id.call_video_top_state).startsWith("通话时长"));
        assertTrue(room.isFinishing());
        assertEquals(queue - 1, waiting("3"));
        // She hangs up: his screen closes.
        ILVCallManager.getInstance().endCall(call);
        until(answer::isFinishing);
        assertEquals(0, MiChatApplication.call_status);
    }

    @Test
    public void fromTheVoiceLobbyHeTakesAVoiceCallByItselfAndLeavingTheLobbyEndsSpeedMode() {
        Activity home = home();
        BackendServer.get().setPaid(man, true);
        home.findViewById(R.id.to_top_voice).performClick();
        Activity lobby = next(ReadySpeedAudioActivity.class);
        int queue = waiting("4");
        until(() -> text(lobby, R.id.tv_people).equals("有" + queue + "人正在这里进行缘分电话"));
        lobby.findViewById(R.id.iv_start).performClick();
        Activity room = next(SpeedActivity.class);

        ring(4);
        Activity answer = next(SpeedAudioActivity.class);
        until(() -> text(answer, R.id.tv_last_content).equals("7秒后自动接听"));
        // Once the call is answered, the countdown label is hidden.
        until(() -> answer.findViewById(R.id.tv_last_content).getVisibility() == View.GONE);
        assertTrue(room.isFinishing());
        assertEquals(queue - 1, waiting("4"));
        answer.findViewById(R.id.iv_hangup).performClick();
        until(answer::isFinishing);

        lobby.findViewById(R.id.iv_back).performClick();
        assertTrue(lobby.isFinishing());
        // Leaving the lobby clears the static voice speed flag.
        assertFalse(MiChatApplication.isOnSpeedAudio);
    }

    @Test
    public void withoutCoinsTheLobbyAndTheAnswerOpenTheRechargeScreenAndRejectAndQuickReplyTurnACallDown() {
        home().findViewById(R.id.to_top_voice).performClick();
        Activity lobby = next(ReadySpeedAudioActivity.class);
        int queue = waiting("4");
        until(() -> text(lobby, R.id.tv_people).length() > 0);
        lobby.findViewById(R.id.iv_start).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(PayMoneyActivity.class);
        lobby.findViewById(R.id.iv_back).performClick();
        // Waits until the voice pool count is one below the value read on entering the lobby.
        until(() -> waiting("4") == queue - 1);

        ring(3);
        Activity unpaid = next(SpeedVideoActivity.class);
        // Answering without coins opens recharge, closes the answer screen and resets call status
        // to 0.
        unpaid.findViewById(R.id.iv_answer).performClick();
        next(PayMoneyActivity.class);
        assertTrue(unpaid.isFinishing());
        assertEquals(0, MiChatApplication.call_status);

        ring(3);
        Activity rejected = next(SpeedVideoActivity.class);
        rejected.findViewById(R.id.iv_reject).performClick();
        assertTrue(rejected.isFinishing());
        assertEquals(0, MiChatApplication.call_status);

        ring(3);
        Activity replied = next(SpeedVideoActivity.class);
        replied.findViewById(R.id.iv_quickreply).performClick();
        // The quick reply popup lists canned answers; picking the first closes both the popup and
        // the answer screen.
        PopupWindow replies = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("现在不方便接电话", ((TextView) replies.getContentView().findViewById(R.id.rb_quick1)).getText().toString());
        replies.getContentView().findViewById(R.id.rb_quick1).performClick();
        assertTrue(replied.isFinishing());
        assertFalse(replies.isShowing());
    }
}
