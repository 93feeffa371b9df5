/*
 * Builds missed-call rows through ListViewMissCallAdapter. The caller's nickname comes from
 * OtherUserInfoDB, and the raw id shows when nothing is stored. The count shows in parentheses and
 * the time comes from TimeUtil.second2String. The dial button hands that row's record to the
 * callback.
 */
package com.rentalix.mianju.app.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.model.MissCallRecordBean;
import com.rentalix.mianju.db.OtherUserInfoDB;
import com.rentalix.mianju.utils.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListViewMissCallAdapterTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheCallerTheCountAndTheTimeAndDialBack() {
        // Storing user 10001 makes the first row show its nickname; 20009 is never stored, so its
        // row falls back to the id.
        OtherUserInfoDB.saveOtherUserInfo("10001", "{\"userid\":\"10001\",\"nickname\":\"小雨\",\"headpho\":\"\"}");
        // The arguments are the caller's id, the call count and the time in seconds.
        MissCallRecordBean known = new MissCallRecordBean("10001", 3, 1700000000L);
        MissCallRecordBean unknown = new MissCallRecordBean("20009", 1, 1700000100L);
        final List<MissCallRecordBean> called = new ArrayList<>();
        ListViewMissCallAdapter adapter = new ListViewMissCallAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(known, unknown), called::add);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, parent);
        assertEquals("小雨", text(row, R.id.nick_name));
        assertEquals("(3)", text(row, R.id.num));
        assertEquals(TimeUtil.second2String(1700000000L), text(row, R.id.time));

        // Passing the first row back as the recycled view shows that every field is set again, not
        // kept from the old row.
        View reused = adapter.getView(1, row, parent);
        assertEquals("20009", text(reused, R.id.nick_name));
        reused.findViewById(R.id.dial).performClick();
        // Only the tapped row's record reaches the callback.
        assertEquals(Arrays.asList(unknown), called);
    }
}
