/*
 * Shows another user's profile by hosting one fragment in a full-screen container, built from the
 * user id and request parameters carried by the launching intent. initView creates the fragment
 * once and keeps it in a field, and onActivityResult hands every result on to it. The back image
 * simply finishes the activity.
 */
package com.rentalix.mianju.douyin;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;

public class OtherUserInfoActivity extends MichatBaseActivity {
    /**
     * Null until initView finds or creates the fragment, which is why onActivityResult checks it
     * before forwarding.
     */
    private OtherUserInfoFragment4 infoFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_other_user_info_test;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        String userid = getIntent().getStringExtra("userid");
        OtherUserInfoReqParam infoReqparam = getIntent().getParcelableExtra("otheruserinfo");
        // Either extra may be absent, and then null is passed on to the fragment as it is.
        // The fragment is added only when the container does not already hold a restored copy.
        infoFragment = (OtherUserInfoFragment4) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        if (infoFragment == null) {
            infoFragment = OtherUserInfoFragment4.getInstance(userid, infoReqparam);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, infoFragment).commit();
        }

        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on whatever their request code, so the fragment itself must ignore
        // codes it did not start.
        if (infoFragment != null) {
            infoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
