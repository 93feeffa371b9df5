package com.rentalix.mianju.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.app.ui.activity.SplashActivity;
import com.rentalix.mianju.home.ui.activity.HomeActivity2;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.utils.ClickUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * The start as the launcher makes it: SplashActivity signs the device in against the stand-in
 * (Sessions.useStandIn first; as the account id/pwd, or the device's own for ""), and the home
 * it opens is shown on a tab.
 */
public final class Start {
    private Start() {
    }

    public static HomeActivity2 home(String id, String pwd, int tab) {
        try {
            // Robolectric's clock starts again in each test; ClickUtil's last tap time does not.
            Field last = ClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1000);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Cleared so the splash signs in afresh instead of keeping an earlier test's user.
        UserService.userOldID = id;
        UserService.oldPwd = pwd;
        UserSession.setUserid("");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash starts the home only after sign-in is answered.
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Taking the intent clears it, so next() later sees only screens opened from home.
        // "location" selects the tab.
        Intent intent = shadowOf(app).getNextStartedActivity().putExtra("location", tab);
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class, intent).setup().get();
        // Runs what setup posted, so the tab's page is in place on return.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The page the home pager shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(HomeActivity2 home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Of the pager's fragments, only the shown page has its user-visible hint set.
            if (f.getId() == R.id.viewPger && f.getUserVisibleHint()) {
                return (T) f;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The class of the next screen started (waiting for it, as answers come first). */
    public static String next() {
        return Wait.started().getComponent().getClassName();
    }

    /** Taps the view that shows text in the dialog on top (a sheet item or a button). */
    public static void tap(String text) {
        // Searches depth-first over the whole dialog window; the first view with exactly this text
        // wins.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no " + text + " in the dialog");
        }
        v.performClick();
        // Runs what the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
