/*
 * Shows a CustomDialog on a bare activity and checks that its HTML content renders as plain text.
 * The positive button reports true and leaves the dialog open, and the negative button reports
 * false and closes it.
 */
package com.rentalix.mianju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    @Test
    public void submitLeavesTheDialogOpenAndCancelClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder answers = new StringBuilder();
        // The bold tags are parsed as markup, which is why the content view reads without them.
        CustomDialog dialog = new CustomDialog(activity, 0, "确定要<b>拉黑</b>吗？", new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog d, boolean confirm) {
                answers.append(confirm).append(' ');
            }
        }).setTitle("提示").setPositiveButton("拉黑").setNegativeButton("再想想");
        dialog.show();

        assertEquals("确定要拉黑吗？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        TextView submit = dialog.findViewById(R.id.submit);
        assertEquals("拉黑", submit.getText().toString());
        submit.performClick();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        // Each answer is appended with a space, in click order: the submit and then the cancel.
        assertEquals("true false ", answers.toString());
    }
}
