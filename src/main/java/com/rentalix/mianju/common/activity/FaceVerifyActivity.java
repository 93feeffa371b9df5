/*
 * Shows whether a face verification passed by toggling between a success view and a retry view
 * from the boolean extra "success", which defaults to false. The retry action goes through a
 * static FaceVerifyHelper that other code must set before this screen is used; onDestroy clears
 * it, so a second retry without a new helper shows a toast instead.
 */
package com.rentalix.mianju.common.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.ocr.FaceVerifyHelper;
import com.rentalix.mianju.utils.ToastUtil;

public class FaceVerifyActivity extends MichatBaseActivity {

    /**
     * Static so the caller can hand over the helper without an intent; it is not reset on
     * creation, only cleared when the activity is destroyed.
     */
    public static FaceVerifyHelper faceVerifyHelper;
    @BindView(R.id.success_view)
    LinearLayout successView;
    @BindView(R.id.retry_view)
    LinearLayout retryView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_face_verify;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        boolean success = getIntent().getBooleanExtra("success", false);
        if (!success) {
            retryView.setVisibility(View.VISIBLE);
            successView.setVisibility(View.GONE);
        } else {
            retryView.setVisibility(View.GONE);
            successView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        faceVerifyHelper = null;
    }

    @OnClick({R.id.back_iv, R.id.retry_iv, R.id.exit_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.retry_iv:
                // A null helper means none was set or it was already cleared by onDestroy; either
                // way the activity finishes.
                if (faceVerifyHelper == null) {
                    ToastUtil.showShortToastCenter("请勿频繁操作");
                } else {
                    faceVerifyHelper.startFaceVerify();
                }
                finish();
                break;
            case R.id.exit_iv:
                // RESULT_OK here marks the exit choice, while back and retry finish without
                // setting a result.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
