/*
 * Opens HaremConferringDialog for one user over a bare activity and taps through its rows,
 * checking that a paid user's conferral succeeds and closes the sheet, while an unpaid one
 * replaces the sheet with a recharge alert. setUp signs in, waits for the three rows and lays the
 * list out; confer then taps a row and the submit of the child confirm dialog. Paid state is set
 * on the shared BackendServer and reset in finally.
 */
package com.rentalix.mianju.harem;

import static com.rentalix.mianju.speed_call.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.personal.service.Sessions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HaremConferringDialogTest {

    private AppCompatActivity activity;
    private HaremConferringDialog sheet;
    private RecyclerView list;
    private String me;

    @Before
    public void setUp() {
        Sessions.useStandIn();
        // me is the signed-in id that setPaid later keys on.
        me = Sessions.signIn("", "");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        sheet = HaremConferringDialog.getInstance("10003");
        sheet.show(activity.getSupportFragmentManager(), "harem");
        until(() -> sheet.getView() != null);
        list = sheet.getView().findViewById(R.id.recycler_view);
        // The rows arrive after the sheet's view exists, so the test waits for all three before
        // laying them out.
        until(() -> list.getAdapter().getItemCount() == 3);
        // RecyclerView creates its child views only when measured and laid out; without this,
        // getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Taps a row's button, then the confirm dialog's submit. */
    private void confer(int row) {
        list.getChildAt(row).findViewById(R.id.conferring_tv).performClick();
        // The confirm dialog is a child fragment of the sheet, added only after the tap, so it is
        // polled until its view exists.
        until(() -> confirm() != null && confirm().getView() != null);
        confirm().getView().findViewById(R.id.submit_tv).performClick();
    }

    private Fragment confirm() {
        return sheet.getChildFragmentManager().findFragmentByTag("ConfirmDialog");
    }

    @Test
    public void aPaidManConfersTheMedalOfARow() {
        TextView first = list.getChildAt(0).findViewById(R.id.conferring_tv);
        assertEquals("册封", first.getText().toString());
        BackendServer.get().setPaid(me, true);
        try {
            confer(0);
            until(() -> "册封成功".equals(ShadowToast.getTextOfLatestToast()));
            until(() -> activity.getSupportFragmentManager().findFragmentByTag("harem") == null);
        } finally {
            // Reset in finally so a failing assertion cannot leave the user paid for the other
            // test.
            BackendServer.get().setPaid(me, false);
        }
    }

    @Test
    public void withoutMoneyTheRechargeOfferReplacesTheSheet() {
        confer(1);
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("harem") == null);
        // The unpaid path shows no toast at all, only the alert.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("余额不足", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
