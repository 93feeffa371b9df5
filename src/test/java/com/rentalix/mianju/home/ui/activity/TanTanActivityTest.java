/*
 * One Robolectric test of TanTanActivity, whose AdapterViewFlipper shows a single user card at a
 * time. Skip must move to a card with a different name. Like must move on again, and must leave
 * the liked user first on page 1 of the "follow" list fetched through HomeService. shownName()
 * reads the name from the flipper's current view.
 */
package com.rentalix.mianju.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AdapterViewFlipper;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.callback.Reply;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.home.params.UserlistReqParam;
import com.rentalix.mianju.home.service.HomeService;
import com.rentalix.mianju.personal.service.Sessions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TanTanActivityTest {

    private static String shownName(AdapterViewFlipper cards) {
        return ((TextView) cards.getCurrentView().findViewById(R.id.tantan_name)).getText().toString();
    }

    @Test
    public void showsOneUserCardAtATimeSkipsAndFollowsOnLike() {
        Sessions.useStandIn();
        Sessions.signIn("", "");
        TanTanActivity tantan = Robolectric.buildActivity(TanTanActivity.class).setup().get();
        AdapterViewFlipper cards = tantan.findViewById(R.id.tantan_flipper);
        // The flipper has no current view until the user list has been shown, so the test waits
        // before reading the first name.
        Wait.until(() -> cards.getCurrentView() != null);
        String first = shownName(cards);

        tantan.findViewById(R.id.tantan_skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String second = shownName(cards);
        assertNotEquals(first, second);

        tantan.findViewById(R.id.tantan_like).performClick();
        // After a like, the test waits for the shown name to change. It then expects the liked
        // user's nickname at index 0 of the follow list, i.e. the liked user comes first on page
        // 1.
        Wait.until(() -> !second.equals(shownName(cards)));
        UserlistReqParam follows = new UserlistReqParam();
        follows.tab = "follow";
        follows.page = 1;
        Reply<UserlistReqParam> reply = new Reply<>();
        new HomeService().getUserList(follows, reply);
        assertEquals(second, reply.ok().dataList.get(0).nickname);
    }
}
