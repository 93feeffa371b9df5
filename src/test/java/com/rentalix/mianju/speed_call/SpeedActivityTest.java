/*
 * Opens SpeedActivity in call types "3" and "4" and checks the waiting label against the queue
 * size that getSpeedInfo reports. It also checks the static MiChatApplication flags that opening
 * and leaving set. setUp signs in a new account and sets SELF_SEX to "1". Frames are paused so the
 * room's endless pulse does not keep the looper busy. The voice test finally clears the usersig
 * and checks that a refused info request puts the server's word in a toast.
 */
package com.rentalix.mianju.speed_call;

import static com.rentalix.mianju.speed_call.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.douyin.entity.SResult;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.speed_call.entity.SpeedInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpeedActivityTest {

    @Before
    public void setUp() {
        Sessions.useStandIn();
        Sessions.signIn("", "");
        // SELF_SEX is static, so this value holds for every screen built in the test.
        AppConstants.SELF_SEX = "1";
    }

    private static SpeedActivity open(String callType) {
        // The room pulses forever: its frames come only as the tests move the clock.
        ShadowChoreographer.setPaused(true);
        // Every screen here is built with type 1; only callType varies.
        Intent intent = new Intent().putExtra("type", 1).putExtra("callType", callType);
        return Robolectric.buildActivity(SpeedActivity.class, intent).setup().get();
    }

    /**
     * Reads the queue size from the server; parseInt throws if total_num is not a whole number.
     */
    private static int waiting(String callType) {
        SpeedInfo info = Until.ok(cb -> UserService.getInstance().getSpeedInfo(callType, cb));
        return Integer.parseInt(info.getData().getTotal_num());
    }

    @Test
    public void theWaitingRoomCountsTheQueueAndBackLeavesIt() {
        // Joining queue "3" first means the count includes this account, so leaving must lower it
        // by exactly one.
        assertEquals(0, Until.<SResult>ok(cb -> UserService.getInstance().boyStart(cb, "3")).getErrno());
        final int queue = waiting("3");

        final SpeedActivity activity = open("3");
        final TextView people = activity.findViewById(R.id.tv_people);
        until(() -> people.getText().length() > 0);
        // The label is the fixed prefix, the queue count and the video suffix, for example "有5人…"
        // when five are waiting.
        assertEquals("有" + queue + "人正在这里进行缘分视频", people.getText().toString());
        assertTrue(MiChatApplication.isOnSpeed);

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(MiChatApplication.isOnSpeed);
        // Leaving reaches the server asynchronously, so the count is polled until it drops from
        // queue to queue - 1.
        until(() -> waiting("3") == queue - 1);
    }

    @Test
    public void theVoiceRoomSaysCallsAndARefusedInfoShowsTheServersWord() {
        // This count is read without joining queue "4".
        final int queue = waiting("4");
        final TextView people = open("4").findViewById(R.id.tv_people);
        until(() -> people.getText().length() > 0);
        assertEquals("有" + queue + "人正在这里进行缘分电话", people.getText().toString());
        assertTrue(MiChatApplication.isOnSpeedAudio);

        // With an empty usersig, the next screen's info request is refused, and the server's
        // message appears as the latest toast.
        UserSession.setUsersig("");
        open("4");
        until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
