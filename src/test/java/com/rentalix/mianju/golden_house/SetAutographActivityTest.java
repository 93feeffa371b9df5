/*
 * Drives SetAutographActivity through its intent extras and checks the byte counter, the result it
 * returns on confirm, and the cases it refuses or closes without a result; open builds a fresh
 * activity for each case.
 */
package com.rentalix.mianju.golden_house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.rentalix.mianju.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetAutographActivityTest {

    /**
     * The start text goes in as "memotext" and the field type as "type"; setup() takes the
     * activity through create, start and resume so its views exist.
     */
    private static SetAutographActivity open(String text, int type) {
        Intent intent = new Intent().putExtra("memotext", text).putExtra("type", type);
        return Robolectric.buildActivity(SetAutographActivity.class, intent).setup().get();
    }

    @Test
    public void aNewNicknameComesBackUnderItsTypesResultCode() {
        SetAutographActivity activity = open("小雨", 2);
        EditText input = activity.findViewById(R.id.et_input);
        // The counter counts GB18030 bytes: the two Chinese characters of the start text take two
        // bytes each, giving 4 of 20.
        assertEquals("4/20", ((TextView) activity.findViewById(R.id.tv_maxLength)).getText().toString());

        input.setText("雨天的猫");
        activity.right_1_click();
        assertTrue(activity.isFinishing());
        // 114 is the result code expected for type 2, and the new text comes back under the same
        // "memotext" key.
        assertEquals(114, shadowOf(activity).getResultCode());
        assertEquals("雨天的猫", shadowOf(activity).getResultIntent().getStringExtra("memotext"));
    }

    @Test
    public void textPastTheByteLimitIsRefusedWholeAndTheCounterCountsGb18030Bytes() {
        SetAutographActivity activity = open("", 3);
        EditText input = activity.findViewById(R.id.et_input);
        input.append("abcdefgh中文");
        // Eight ASCII bytes plus two Chinese characters at two bytes each make 12.
        assertEquals("12/20", ((TextView) activity.findViewById(R.id.tv_maxLength)).getText().toString());
        input.append("一二三四五");
        // Five more characters would add 10 bytes, 22 in all, past the limit of 20, so the whole
        // append is dropped instead of being cut to fit.
        assertEquals("abcdefgh中文", input.getText().toString());
    }

    @Test
    public void unchangedTextClosesWithoutAResultAndEmptyTextIsRefused() {
        SetAutographActivity same = open("浪漫", 1);
        same.right_1_click();
        assertTrue(same.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(same).getResultCode());

        // A null start text leaves the field empty, so confirming shows the toast and the activity
        // stays open.
        SetAutographActivity empty = open(null, 1);
        empty.right_1_click();
        assertEquals("填写内容不可为空", ShadowToast.getTextOfLatestToast());
        assertEquals(false, empty.isFinishing());
    }
}
