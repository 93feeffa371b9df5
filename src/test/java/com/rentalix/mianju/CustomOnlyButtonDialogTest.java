/*
 * Shows a CustomOnlyButtonDialog with a title, content and button text, then clicks its single
 * button. The check is that the listener gets the dialog itself and that the dialog stays open.
 */
package com.rentalix.mianju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomOnlyButtonDialogTest {

    @Test
    public void theButtonReachesTheListenerAndLeavesTheDialogOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener hand back a value, since captured locals
        // must be effectively final.
        final Dialog[] clicked = new Dialog[1];
        CustomOnlyButtonDialog dialog = new CustomOnlyButtonDialog(activity, 0, "对方已挂断",
                new CustomOnlyButtonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog d) {
                        clicked[0] = d;
                    }
                }).setTitle("通话结束").setButton("知道了");
        dialog.show();

        assertEquals("通话结束", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("对方已挂断", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        TextView button = dialog.findViewById(R.id.btn_commit);
        assertEquals("知道了", button.getText().toString());

        button.performClick();
        // assertSame checks identity: the listener is given this dialog, not another instance.
        assertSame(dialog, clicked[0]);
        assertTrue(dialog.isShowing());
    }
}
