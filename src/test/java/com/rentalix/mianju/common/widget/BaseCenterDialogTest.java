/*
 * Shows a minimal BaseCenterDialog subclass in a FragmentActivity. It checks that bindView
 * receives the inflated layout, that the dialog is showing, and that its window gravity is
 * centered.
 */
package com.rentalix.mianju.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;

import com.rentalix.mianju.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseCenterDialogTest {

    public static class NoticeDialog extends BaseCenterDialog {
        /**
         * Holds the view handed to bindView so the test can look inside it after showing.
         */
        View bound;

        @Override
        public int getLayoutRes() {
            return R.layout.view_toast;
        }

        @Override
        public void bindView(View v) {
            bound = v;
        }
    }

    @Test
    public void showBindsItsLayoutInADialogInTheMiddle() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoticeDialog dialog = new NoticeDialog();
        dialog.show(activity.getSupportFragmentManager());
        // show only schedules a transaction; running it here makes the dialog and its bound view
        // exist before the assertions.
        activity.getSupportFragmentManager().executePendingTransactions();

        assertNotNull(dialog.bound.findViewById(R.id.textToast));
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(Gravity.CENTER, dialog.getDialog().getWindow().getAttributes().gravity);
    }
}
