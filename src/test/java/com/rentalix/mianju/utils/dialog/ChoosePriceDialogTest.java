/*
 * Signs in as user "10004" and reads the praise count on the first video of user "10001". It then
 * opens ChoosePriceDialog for gift "34" with a default count of 10. An emptied count sends
 * nothing, and an unpaid account gets a "余额不足" alert while the dialog stays open. Once the backend
 * marks the account paid, a send posts RefreshOtherUserInfoEvent for "10001", closes the dialog
 * and raises the praise by the count sent.
 */
package com.rentalix.mianju.utils.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.entity.GiftsListsInfo;
import com.rentalix.mianju.common.callback.Reply;
import com.rentalix.mianju.douyin.entity.SVMyList;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.home.event.RefreshOtherUserInfoEvent;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.utils.ClickUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ChoosePriceDialogTest {

    private final List<String> gifted = new ArrayList<>();

    @Subscribe
    public void onEvent(RefreshOtherUserInfoEvent event) {
        gifted.add(event.getUserId());
    }

    /**
     * The reply is read synchronously: page 1 of the user's videos, first entry, praise parsed as
     * an int. An empty list or a non-numeric value throws.
     */
    private static int praise(String userid) {
        Reply<SVMyList> videos = new Reply<>();
        UserService.getInstance().getSVList(userid, 1, videos);
        return Integer.parseInt(videos.ok().data.get(0).praise);
    }

    @Test
    public void theCountOfTheGiftGoesOnHerVideoOnceHePaysAndNotEnoughCoinsAsksHimToPay() throws Exception {
        // Robolectric's clock starts again in each test; ClickUtil's last tap time does not.
        Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // With the clock restarting near 0, a stored time of -1000 keeps the first tap at least
        // 1000 ms after the last recorded one.
        lastClick.setLong(null, -1000);
        Sessions.useStandIn();
        Sessions.signIn("10004", "826371");
        int before = praise("10001");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GiftsListsInfo.GiftBean gift = new GiftsListsInfo.GiftBean();
        gift.id = "34";
        gift.name = "棒棒糖";
        gift.defaultnum = "10";
        ChoosePriceDialog dialog = new ChoosePriceDialog("10001", "1", gift, activity, activity);
        dialog.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        // An emptied count sends nothing; the count typed after it does.
        dialog.dropEdit.setText("");
        dialog.getView().findViewById(R.id.rb_commitsend).performClick();
        Wait.idle(300);
        // An empty count opens no alert, so no request reached the balance check.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        dialog.dropEdit.setText("10");
        dialog.getView().findViewById(R.id.rb_commitsend).performClick();
        Wait.until(() -> {
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            return alert != null && "余额不足".equals(shadowOf(alert).getTitle().toString());
        });
        // A short balance leaves the dialog added, so the same dialog can send again once the
        // account is paid.
        assertTrue(dialog.isAdded());

        EventBus.getDefault().register(this);
        // The finally block turns payment off again, so other tests see the unpaid account.
        BackendServer.get().setPaid("10004", true);
        try {
            // Advancing the main clock by two seconds puts this tap well after the previous one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            dialog.getView().findViewById(R.id.rb_commitsend).performClick();
            Wait.until(() -> !gifted.isEmpty());
        } finally {
            BackendServer.get().setPaid("10004", false);
            EventBus.getDefault().unregister(this);
        }
        assertEquals("10001", gifted.get(0));
        Wait.until(() -> !dialog.isAdded());
        // Ten was typed, matching the default count, so the praise grows from before to before +
        // 10.
        assertEquals(before + 10, praise("10001"));
    }
}
