/*
 * Walks a full account switch. Home opens for the first account, the debug settings screen signs
 * out, and the login screen is built from the intent that opened it. A wrong password only toasts;
 * the right one restarts the splash, which opens HomeActivity2 as the second account. A second
 * sign-out reaches the account chooser through tv_choose, and picking row 0 restarts the app as
 * the first account.
 */
package com.rentalix.mianju.login.ui.activity;

import static com.rentalix.mianju.golden_house.Screens.row;
import static com.rentalix.mianju.golden_house.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.rentalix.mianju.R;
import com.rentalix.mianju.app.ui.activity.SplashActivity;
import com.rentalix.mianju.home.Start;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.home.ui.activity.HomeActivity2;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.service.Sessions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-out, sign-in as another account, and back to the first one through the account chooser. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Signs out from the settings; the login screen that opens. */
    private static LoginActivity signOut() {
        // Drains every activity home queued, so that Wait.started afterwards returns the login
        // screen and not an older entry.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens that home opened
        }
        Robolectric.buildActivity(com.rentalix.debug.DebugSetActivity.class).setup().get()
                .findViewById(R.id.rl_exit).performClick();
        Intent login = Wait.started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is built from the very intent that was started, so any extras it
        // carries reach it.
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    /** The splash that a sign-in restarts opens home. */
    private static void restart() {
        // A sign-in starts the splash; running that splash must open HomeActivity2.
        Intent splash = Wait.started();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        assertEquals(HomeActivity2.class.getName(), Start.next());
    }

    @Test
    public void signOutSignInAsAnotherAndChooseTheFirstAccountAgain() {
        Sessions.useStandIn();
        Start.home("", "", 0);
        String first = UserSession.getUserid();

        LoginActivity login = signOut();
        // The chooser entry is shown on the login screen after a sign-out from a stored account.
        assertTrue(login.findViewById(R.id.tv_choose).isShown());
        ((EditText) login.findViewById(R.id.et_id)).setText("10004");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("000000");
        login.findViewById(R.id.btn_login).performClick();
        // The first attempt uses a wrong password and must end in the error toast, not a restart.
        Wait.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.et_pwd)).setText("826371");
        login.findViewById(R.id.btn_login).performClick();
        restart();
        assertEquals("10004", UserSession.getUserid());

        // This sign-out's login screen opens the chooser; row 0 holds the first account, and
        // picking it restarts the app as that account.
        signOut().findViewById(R.id.tv_choose).performClick();
        Intent chooser = Wait.started();
        RecyclerView rc = Robolectric.buildActivity(ChooseIdActivity.class, chooser).setup().get().findViewById(R.id.rc);
        Wait.until(() -> rows(rc) == 3);
        row(rc, 0, 0).performClick();
        restart();
        assertEquals(first, UserSession.getUserid());
    }
}
