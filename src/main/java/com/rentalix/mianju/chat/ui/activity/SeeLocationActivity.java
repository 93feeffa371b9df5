package com.rentalix.mianju.chat.ui.activity;

import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.base.MichatBaseActivity;

/**
 * Shows a location sent in a chat: the "location" extra, titled as one's own ("isSelf" 1) or the
 * peer's.
 */
public class SeeLocationActivity extends MichatBaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_see_location;
    }

    @Override
    protected String getBarTitle() {
        // Any isSelf other than 1, including a missing extra, titles the location as the peer's.
        return getString(getIntent().getIntExtra("isSelf", 0) == 1 ? R.string.location_mine : R.string.location_peer);
    }

    /**
     * A missing location extra shows as empty text.
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_location)).setText(getIntent().getStringExtra("location"));
    }
}
