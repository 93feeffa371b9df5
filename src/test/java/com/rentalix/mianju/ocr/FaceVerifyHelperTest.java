/*
 * Drives FaceVerifyHelper from a bare host activity with scripted Webank SDK results and checks
 * which FaceVerifyActivity screen the flow ends on. Each test signs in a new device account, calls
 * startVerify, and polls until the helper launches an activity from the host. It then builds that
 * intent into a real FaceVerifyActivity and taps its buttons. The passing path is started for a
 * result with REQUEST_FACE_VERIFY and the failing path with a plain start, so the two tests read
 * different queues of the host's shadow.
 */
package com.rentalix.mianju.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.activity.FaceVerifyActivity;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.personal.service.Sessions;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.mbank.ocr.WbCloudOcrSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The Webank ID-card scan, then the face check, through the backend to the outcome screen. */
@RunWith(RobolectricTestRunner.class)
public class FaceVerifyHelperTest {

    private Activity host;

    @Before
    public void setUp() {
        Sessions.useStandIn();
        Sessions.signIn("", "");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Every test's flow begins with this queued card-scan result, so startVerify gets past the
        // OCR step; only the face result differs between the tests.
        WbCloudOcrSDK.getInstance().setNextResult("0", "ok", "card");
    }

    @Test
    public void aScannedCardAndAPassedFaceCheckEndOnTheSuccessScreen() {
        // Queues the face result that this test treats as a pass, before startVerify runs, so the
        // SDK call inside the helper gets it.
        WbCloudFaceVerifySdk.getInstance().setNextResult(new WbFaceVerifyResult(true, "o", "s", "90", "95", "", null));
        FaceVerifyHelper.getInstance(host).startVerify();
        // The helper reaches the backend and the SDK callbacks asynchronously, so this polls. peek
        // leaves the started intent queued for the get on the next line.
        Wait.until(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(FaceVerifyHelper.REQUEST_FACE_VERIFY, started.requestCode);

        FaceVerifyActivity screen = Robolectric.buildActivity(FaceVerifyActivity.class, started.intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.success_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.retry_view).getVisibility());
        // The exit click posts its work to the main looper. Idling the looper runs that work
        // before the result code and finishing state are read.
        screen.findViewById(R.id.exit_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFailedFaceCheckOffersARetryThatRunsTheCheckAgain() {
        // No face result is queued here, so the flow takes the failure branch.
        FaceVerifyHelper.getInstance(host).startVerify();
        // The failure screen is started without a request code, so it shows up in the plain
        // started-activity queue, not the for-result one.
        Wait.until(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent failed = shadowOf(host).getNextStartedActivity();
        assertEquals(FaceVerifyActivity.class.getName(), failed.getComponent().getClassName());

        FaceVerifyActivity screen = Robolectric.buildActivity(FaceVerifyActivity.class, failed).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.retry_view).getVisibility());
        // Retry finishes this screen and runs the check again, which shows up as a new activity
        // started from the host.
        screen.findViewById(R.id.retry_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        Wait.until(() -> shadowOf(host).peekNextStartedActivity() != null);
    }
}
