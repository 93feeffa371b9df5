package com.rentalix.mianju.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.call.ui.activity.CallVideoActivity;
import com.rentalix.mianju.home.Wait;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    private static int ring(int callType) {
        return ILVCallManager.getInstance().makeCall("10004", new ILVCallOption("10004").setCallType(callType), null);
    }

    /** The application's call manager listens from the start: a call opens its answer screen. */
    @Test
    public void anIncomingCallOpensItsAnswerScreenAndASecondOneGetsTheBusyReply() {
        ILiveLoginManager.getInstance().iLiveLogin("10001", "sig", null);
        MiChatApplication.call_status = 0;
        int callId = ring(2);
        Intent[] answer = new Intent[1];
        Wait.until(() -> (answer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(CallVideoActivity.class.getName(), answer[0].getComponent().getClassName());
        assertEquals(callId, answer[0].getIntExtra("CallId", -1));
        assertEquals(0, answer[0].getIntExtra("isCall", -1));
        assertEquals("10001", answer[0].getStringExtra("FriendID"));
        assertEquals(2, MiChatApplication.call_status);

        try {
            ring(1);
            Wait.idle(500);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals(2, MiChatApplication.call_status);
        } finally {
            ILiveSDKManager.getInstance().rejectCall(callId);
            Wait.idle(300);
        }
    }
}
