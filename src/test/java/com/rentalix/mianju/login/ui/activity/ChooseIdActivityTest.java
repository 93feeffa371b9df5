/*
 * Stores two accounts as comma-separated ids plus a JSON map of id to password, together with a
 * placement list, then opens ChooseIdActivity. The list shows one row per stored account plus one
 * more row. Tapping the current account only toasts. Tapping another one records its id and
 * password in UserService, clears the session and placement list, and restarts the splash as a new
 * task. The last row's first child opens LoginActivity.
 */
package com.rentalix.mianju.login.ui.activity;

import static com.rentalix.mianju.golden_house.Screens.row;
import static com.rentalix.mianju.golden_house.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.app.ui.activity.ShareUtil;
import com.rentalix.mianju.app.ui.activity.SplashActivity;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChooseIdActivityTest {

    @Test
    public void theStoredAccountsAreListedAndAnotherRestartsFromTheSplashAsIt() {
        Sessions.useStandIn();
        Sessions.signIn("10001", "351907");
        // SELF_ID is set to the signed-in account, so that row 0 is treated as the current one.
        AppConstants.SELF_ID = "10001";
        SPUtil ids = new SPUtil("ids");
        ids.put("ids", "10001,10004");
        ids.put("idms", "{\"10001\":\"351907\",\"10004\":\"826371\"}");
        ShareUtil.put(MiChatApplication.getContext(), "placementList", "[1]");

        ChooseIdActivity choose = Robolectric.buildActivity(ChooseIdActivity.class).setup().get();
        RecyclerView rc = choose.findViewById(R.id.rc);
        // Two stored accounts plus the extra row make three rows.
        Wait.until(() -> rows(rc) == 3);
        assertEquals("蜜蜜号：10001", ((TextView) row(rc, 0, R.id.tv_num)).getText().toString());
        assertTrue(((TextView) row(rc, 0, R.id.tv_yuanbao)).getText().toString().startsWith("元宝："));
        // Row 0 labels its balance with one prefix and row 1 with another.
        assertTrue(((TextView) row(rc, 1, R.id.tv_yuanbao)).getText().toString().startsWith("金币："));

        row(rc, 0, 0).performClick();
        assertEquals("当前账号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(choose).getNextStartedActivity());

        row(rc, 1, 0).performClick();
        assertEquals("10004", UserService.userOldID);
        assertEquals("826371", UserService.oldPwd);
        Intent splash = shadowOf(choose).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK drops the existing back stack, so the splash starts
        // the app afresh as the chosen account.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags());
        assertEquals("", UserSession.getUserid());
        // The read gives "" and not the default "x", so the placement list is stored as empty, not
        // removed.
        assertEquals("", ShareUtil.get(choose, "placementList", "x"));

        ((ViewGroup) row(rc, 2, 0)).getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }
}
