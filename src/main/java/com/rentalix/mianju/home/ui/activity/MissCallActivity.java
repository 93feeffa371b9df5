package com.rentalix.mianju.home.ui.activity;

import android.widget.ListView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.app.adapter.ListViewMissCallAdapter;
import com.rentalix.mianju.chat.event.MissCallOnClick;
import com.rentalix.mianju.chat.model.MissCallRecordBean;
import com.rentalix.mianju.chat.ui.activity.MiChatActivity;
import com.rentalix.mianju.common.base.MichatBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The calls missed since the list was last shown, a row per caller (HomeIntentManager opens it
 * on home); a row's dial button calls that user back.
 */
public class MissCallActivity extends MichatBaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_miss_call;
    }

    @Override
    protected String getBarTitle() {
        return getString(R.string.miss_call_title);
    }

    @Override
    protected void initView() {
        // Taken over once, so that coming back to home does not open them again.
        List<MissCallRecordBean> missed = new ArrayList<>(MiChatApplication.missCallRecordBeanList);
        MiChatApplication.missCallRecordBeanList.clear();
        ((ListView) findViewById(R.id.lv_miss_call)).setAdapter(new ListViewMissCallAdapter(this, missed, new MissCallOnClick() {
            @Override
            public void call(MissCallRecordBean bean) {
                // Calls the row's user back through the MiChatActivity instance; the other
                // arguments are passed as they stand.
                MiChatActivity.getMiChatActivityInstance().callAudioOrVideo(MissCallActivity.this, MissCallActivity.this,
                        1001, bean.getUserId(), "message", 2);
            }
        }));
    }
}
