/*
 * Opens GirlReadySpeedActivity for two accounts and checks the verification and show labels each
 * one sees, then which screen each button starts. A new device account gets a failed-verification
 * status and no show. The existing account gets an approved status and a visible show card. open
 * waits for the getShow answer to replace the layout's first text before any check.
 */
package com.rentalix.mianju.speed_call;

import static com.rentalix.mianju.speed_call.Until.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.activity.FaceAuthActivity;
import com.rentalix.mianju.personal.service.Sessions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GirlReadySpeedActivityTest {

    @Before
    public void setUp() {
        Sessions.useStandIn();
    }

    /**
     * Signs in before building the screen, so the screen's request carries this account's session.
     */
    private static GirlReadySpeedActivity open(String id, String pwd) {
        Sessions.signIn(id, pwd);
        final GirlReadySpeedActivity activity = Robolectric.buildActivity(GirlReadySpeedActivity.class).setup().get();
        final TextView auth = activity.findViewById(R.id.tv_auth_statue);
        // The status comes with the answer to getShow, in place of the layout's first words.
        until(() -> !"请先完成真人认证".equals(auth.getText().toString()) || auth.getVisibility() != View.VISIBLE);
        return activity;
    }

    private static String text(GirlReadySpeedActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a view and returns the intent it started. If nothing was started, this returns null
     * and the caller's getComponent throws.
     */
    private static Intent tap(GirlReadySpeedActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void anUnverifiedWomanWithoutAShowIsSentToVerifyAndUpload() {
        // An empty id is the new device account from setUp's useStandIn.
        GirlReadySpeedActivity activity = open("", "");
        assertEquals("真人认证审核不通过", text(activity, R.id.tv_auth_statue));
        assertEquals("重新认证", text(activity, R.id.tv_auth));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_video_statue).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cv).getVisibility());

        // The verify button leads to FaceAuthActivity, and the choose button to AddVideoActivity.
        assertEquals(FaceAuthActivity.class.getName(), tap(activity, R.id.tv_auth).getComponent().getClassName());
        assertEquals(AddVideoActivity.class.getName(), tap(activity, R.id.tv_choose).getComponent().getClassName());
    }

    @Test
    public void anApprovedShowIsShownAndCanBeViewed() {
        GirlReadySpeedActivity activity = open("10001", "351907");
        assertEquals("已通过真人认证", text(activity, R.id.tv_auth_statue));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_auth).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_choose).getVisibility());

        // The update button opens SpeedShowActivity, and this account's show gives an empty
        // videoUrl extra.
        Intent show = tap(activity, R.id.tv_update);
        assertEquals(SpeedShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("", show.getStringExtra("videoUrl"));
    }
}
