/*
 * Robolectric test of ChooseGiftCountDialog, opened on a bare FragmentActivity for gift "34" with
 * default count "10" and receiver "10001". A first send while account "10004" is unpaid must raise
 * an alert and keep the dialog open. After BackendServer marks the account paid, a send must post
 * RefreshOtherUserInfoEvent for the receiver and close the dialog. Posting
 * ChooseGiftCountActivityEvent must close a second dialog from outside.
 */
package com.rentalix.mianju.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.entity.GiftsListsInfo;
import com.rentalix.mianju.chat.event.ChooseGiftCountActivityEvent;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.home.event.RefreshOtherUserInfoEvent;
import com.rentalix.mianju.home.ui.widget.DropEditText;
import com.rentalix.mianju.personal.service.Sessions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ChooseGiftCountDialogTest {

    /**
     * Receiver ids collected by onEvent. The list only fills while this test object is registered
     * with the default EventBus.
     */
    private final List<String> gifted = new ArrayList<>();

    @Subscribe
    public void onEvent(RefreshOtherUserInfoEvent event) {
        gifted.add(event.getUserId());
    }

    /**
     * Shows a fresh dialog through the activity's fragment manager and idles the main looper so
     * its view exists before callers read the name and count fields.
     */
    private static ChooseGiftCountDialog open(FragmentActivity activity) {
        GiftsListsInfo.GiftBean gift = new GiftsListsInfo.GiftBean();
        gift.id = "34";
        gift.name = "棒棒糖";
        gift.defaultnum = "10";
        ChooseGiftCountDialog dialog = new ChooseGiftCountDialog(activity, activity, gift, "10001", "call", 7);
        dialog.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void theChosenCountGoesOutOnceHePaysAndNotEnoughCoinsAsksHimToPay() {
        Sessions.useStandIn();
        Sessions.signIn("10004", "826371");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChooseGiftCountDialog dialog = open(activity);
        assertEquals("棒棒糖", ((TextView) dialog.getView().findViewById(R.id.tv_giftname)).getText().toString());
        assertEquals("10", ((DropEditText) dialog.getView().findViewById(R.id.drop_edit)).getText());

        // The account has not been marked paid yet, so this send is expected to bring up an alert
        // with the expected title. The dialog must remain added.
        dialog.getView().findViewById(R.id.rb_commitsend).performClick();
        Wait.until(() -> {
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            return alert != null && "余额不足".equals(shadowOf(alert).getTitle().toString());
        });
        assertTrue(dialog.isAdded());

        // Registration and the paid flag are both undone in the finally block, so a failed wait
        // leaves neither a subscriber nor a paid account behind. The looper clock is advanced two
        // seconds before the second click.
        EventBus.getDefault().register(this);
        BackendServer.get().setPaid("10004", true);
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            dialog.getView().findViewById(R.id.rb_commitsend).performClick();
            Wait.until(() -> !gifted.isEmpty());
        } finally {
            BackendServer.get().setPaid("10004", false);
            EventBus.getDefault().unregister(this);
        }
        // The event carries the receiver id given to the dialog, not the sender's id. After
        // sending, the dialog removes itself.
        assertEquals("10001", gifted.get(0));
        Wait.until(() -> !dialog.isAdded());

        // A second dialog must close when ChooseGiftCountActivityEvent is posted. Idling lets the
        // posted work run before the check.
        ChooseGiftCountDialog closedFromOutside = open(activity);
        EventBus.getDefault().post(new ChooseGiftCountActivityEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!closedFromOutside.isAdded());
    }
}
