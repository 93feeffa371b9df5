/*
 * Checks the answering side of calls with the SDK signed in as 10001. A ring opens an answer
 * screen of the kind the call type asks for. Its buttons accept or reject, and a call that rang in
 * the background is shown again when an activity comes to the front. CallIntentManager's routes
 * pick a screen and fill its extras. MiChatApplication.call_status is static, so each ringing test
 * resets it to 0 first. The @After idle() drains delayed work before the next test.
 */
package com.rentalix.mianju.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.call.event.TIMCallStateEvent;
import com.rentalix.mianju.call.ui.activity.CallAudioActivity;
import com.rentalix.mianju.call.ui.activity.CallVideoActivity;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.speed_call.GirlSpeedVideoActivity;
import com.rentalix.mianju.speed_call.SpeedAudioActivity;
import com.rentalix.mianju.speed_call.SpeedVideoActivity;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.tencent.callsdk.ILVIncomingNotification;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int ring(int callType) {
        // Returns the call id the manager assigns. Call type 2 opens the video answer screen, and
        // 1 is used below as a second call while one rings.
        return ILVCallManager.getInstance().makeCall("10004", new ILVCallOption("10004").setCallType(callType), null);
    }

    /** The application's call manager listens from the start: a call opens its answer screen. */
    @Test
    public void anIncomingCallOpensItsAnswerScreenAndASecondOneGetsTheBusyReply() {
        ILiveLoginManager.getInstance().iLiveLogin("10001", "sig", null);
        MiChatApplication.call_status = 0;
        int callId = ring(2);
        // Type 2 opens CallVideoActivity. isCall 0 marks the answering side, and call_status
        // becomes 2 while it rings.
        Intent answer = Wait.started();
        assertEquals(CallVideoActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(callId, answer.getIntExtra("CallId", -1));
        assertEquals(0, answer.getIntExtra("isCall", -1));
        assertEquals("10001", answer.getStringExtra("FriendID"));
        assertEquals(2, MiChatApplication.call_status);

        // The finally rejects the first call even when an assertion fails, so it stops ringing
        // before later tests run.
        try {
            ring(1);
            Wait.idle(500);
            // No second screen after 500 ms and an unchanged status: the second call was turned
            // away while the first one rang.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals(2, MiChatApplication.call_status);
        } finally {
            ILiveSDKManager.getInstance().rejectCall(callId);
            Wait.idle(300);
        }
    }

    /**
     * Collects state events in order. last() is the newest and throws when no event has arrived.
     */
    public static class States {
        public final List<TIMCallStateEvent> seen = new ArrayList<>();

        @Subscribe
        public void on(TIMCallStateEvent e) {
            seen.add(e);
        }

        TIMCallStateEvent last() {
            return seen.get(seen.size() - 1);
        }
    }

    /** Runs what the manager posts 200 ms later (it lets the call end reach the SDK first). */
    private static void later() {
        // 50 ms of waiting, then 300 ms of looper time, which passes the 200 ms the manager waits.
        Wait.idle(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Unlike ring(), this names 10004 as caller and 10001 as callee, and attaches 10004's user id
     * and nickname as JSON in the custom parameter.
     */
    private static int from10004(int callType) {
        return ILVCallManager.getInstance().makeCallFrom("10004", "10001", new ILVCallOption("10004").setCallType(callType)
                .customParam("{\"userid\":\"10004\",\"nickname\":\"阿杰\"}"));
    }

    @Test
    public void theAnswerScreenFollowsAcceptRejectAndAFailedAccept() {
        ILiveLoginManager.getInstance().iLiveLogin("10001", "sig", null);
        MiChatApplication.call_status = 0;
        States states = new States();
        // Unregistered in the finally, because the default EventBus outlives the test.
        EventBus.getDefault().register(states);
        try {
            int voice = from10004(1);
            Activity audio = Robolectric.buildActivity(CallAudioActivity.class, Wait.started()).setup().get();
            // Clicking answer sends the first state, status 3, carrying the voice call's id.
            audio.findViewById(R.id.iv_answer).performClick();
            Wait.until(() -> !states.seen.isEmpty());
            assertEquals(3, states.last().status);
            assertEquals(voice, states.last().callid);
            // Accepting a call that no longer rings reports status 6: the screen hangs up.
            ILiveSDKManager.getInstance().acceptCall(voice, "10004", 1, 0, 0);
            later();
            // The failed accept finishes the screen, and its state 6 is the second event seen.
            assertTrue(audio.isFinishing());
            assertEquals(6, states.seen.get(1).status);
            // A second later() delivers the end, status 4 with endResult 4.
            later();
            assertEquals(4, states.last().status);
            assertEquals(4, states.last().endResult);

            from10004(2);
            Activity video = Robolectric.buildActivity(CallVideoActivity.class, Wait.started()).setup().get();
            // Reject finishes the video screen at once. The end state, endResult 3, arrives only
            // after later(), and it returns call_status to 0.
            video.findViewById(R.id.iv_reject).performClick();
            assertTrue(video.isFinishing());
            later();
            assertEquals(3, states.last().endResult);
            assertEquals(0, MiChatApplication.call_status);
        } finally {
            EventBus.getDefault().unregister(states);
        }
    }

    /** A call that rang while no screen was up shows when the app comes to the front. */
    @Test
    public void aCallThatRangInTheBackgroundShowsInTheForeground() {
        ILiveLoginManager.getInstance().iLiveLogin("10001", "sig", null);
        MiChatApplication.call_status = 0;
        int call = from10004(2);
        // The answer screen was started while nothing was in front, and needAutoStartPermission
        // was set then.
        assertEquals(call, Wait.started().getIntExtra("CallId", -1));
        assertTrue(MiChatApplication.needAutoStartPermission);
        // Bringing any activity to the front clears isBackground and starts the answer screen
        // again with the same call id.
        ActivityController<Activity> front = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(MiChatApplication.isBackground);
        Intent again = Wait.started();
        assertEquals(CallVideoActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(call, again.getIntExtra("CallId", -1));
        // Pausing and stopping the activity sets isBackground again before the call is rejected.
        front.pause().stop();
        assertTrue(MiChatApplication.isBackground);
        ILiveSDKManager.getInstance().rejectCall(call);
        Wait.idle(300);
    }

    @Test
    public void theRoutesStartTheirScreensWithTheirExtras() {
        ILiveLoginManager.getInstance().iLiveLogin("10001", "sig", null);
        // HostId below must equal the signed-in id, so the sign-in is given time to settle.
        Wait.idle(50);
        Context app = RuntimeEnvironment.getApplication();
        // An outgoing audio route gets call type 1, isCall 1, the peer as the only call number and
        // NEW_TASK, since it starts from the application context.
        CallIntentManager.makeCallAudio(app, "10004", "{me}", 600);
        Intent out = Wait.started();
        assertEquals(CallAudioActivity.class.getName(), out.getComponent().getClassName());
        assertEquals("10004", out.getStringExtra("FriendID"));
        assertEquals("10001", out.getStringExtra("HostId"));
        assertEquals("{me}", out.getStringExtra("MakeUserInfo"));
        assertEquals(1, out.getIntExtra("CallType", 0));
        assertEquals(1, out.getIntExtra("isCall", 0));
        assertEquals(600, out.getIntExtra("maxCallTime", 0));
        assertEquals("10004", out.getStringArrayListExtra("CallNumbers").get(0));
        assertTrue((out.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Video call type 2 opens CallVideoActivity, while type 3 opens GirlSpeedVideoActivity and
        // keeps 3 as its call type.
        CallIntentManager.makeCallVideo(app, "10004", "{me}", 600, 2);
        assertEquals(CallVideoActivity.class.getName(), Wait.started().getComponent().getClassName());
        CallIntentManager.makeCallVideo(app, "10004", "{me}", 600, 3);
        Intent speedOut = Wait.started();
        assertEquals(GirlSpeedVideoActivity.class.getName(), speedOut.getComponent().getClassName());
        assertEquals(3, speedOut.getIntExtra("CallType", 0));

        // The notification's first two arguments come back as FriendID and HostId and as the
        // user-info extra.
        ILVIncomingNotification ring = new ILVIncomingNotification("10004", "{peer}", 0);
        // Answering with type 4 opens SpeedAudioActivity, and type 1 opens CallAudioActivity.
        CallIntentManager.acceptCallAudio(app, 7, ring, 4);
        Intent in = Wait.started();
        assertEquals(SpeedAudioActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("10004", in.getStringExtra("FriendID"));
        assertEquals("10004", in.getStringExtra("HostId"));
        assertEquals("{peer}", in.getStringExtra("AcceptUserInfo"));
        assertEquals(7, in.getIntExtra("CallId", 0));
        assertEquals(4, in.getIntExtra("CallType", 0));
        assertEquals(0, in.getIntExtra("isCall", -1));
        CallIntentManager.acceptCallAudio(app, 7, ring, 1);
        assertEquals(CallAudioActivity.class.getName(), Wait.started().getComponent().getClassName());
        // Video type 3 opens SpeedVideoActivity with the info under UserInfo. The overload without
        // a type uses 2.
        CallIntentManager.acceptCallVideo(app, 7, ring, 3);
        Intent speed = Wait.started();
        assertEquals(SpeedVideoActivity.class.getName(), speed.getComponent().getClassName());
        assertEquals("{peer}", speed.getStringExtra("UserInfo"));
        CallIntentManager.acceptCallVideo(app, 7, ring);
        assertEquals(2, Wait.started().getIntExtra("CallType", 0));
        // The overloads taking a peer id use type 1 for audio and CallVideoActivity for video,
        // with the info under AcceptUserInfo.
        CallIntentManager.acceptCallAudio(app, 8, "10004", "{peer}");
        assertEquals(1, Wait.started().getIntExtra("CallType", 0));
        CallIntentManager.acceptCallVideo(app, 8, "10004", "{peer}");
        Intent byId = Wait.started();
        assertEquals(CallVideoActivity.class.getName(), byId.getComponent().getClassName());
        assertEquals("{peer}", byId.getStringExtra("AcceptUserInfo"));
    }
}
