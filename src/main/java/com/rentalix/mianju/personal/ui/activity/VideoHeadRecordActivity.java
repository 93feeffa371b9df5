package com.rentalix.mianju.personal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.ugc.shortvideo.view.RecordProgressView;
import com.rentalix.mianju.R;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The screen that records a head video with the front camera for VideoHeadPreviewActivity. The
 * camera recorder is not part of this build, so nothing is recorded here; start and commit say so.
 */
public class VideoHeadRecordActivity extends MichatBaseActivity {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_torch)
    ImageView ivTorch;
    @BindView(R.id.rl_top_controller)
    RelativeLayout rlTopController;
    @BindView(R.id.video_view)
    TXCloudVideoView videoView;
    @BindView(R.id.record_progress_view)
    RecordProgressView recordProgressView;
    @BindView(R.id.progress_time)
    TextView progressTime;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_switch_camera)
    ImageView ivSwitchCamera;
    @BindView(R.id.btn_delete)
    ImageView btnDelete;
    @BindView(R.id.iv_start_record)
    ImageView ivStartRecord;
    @BindView(R.id.btn_commit)
    ImageView btnCommit;
    @BindView(R.id.iv_beautiful)
    ImageView ivBeautiful;
    @BindView(R.id.rl_bottom_controller)
    RelativeLayout rlBottomController;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_headvideorecord;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @OnClick({R.id.iv_close, R.id.iv_torch, R.id.iv_switch_camera, R.id.btn_delete, R.id.iv_start_record, R.id.btn_commit, R.id.iv_beautiful})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_torch:
            case R.id.iv_switch_camera:
            case R.id.iv_beautiful:
                view.setSelected(!view.isSelected());
                break;
            case R.id.iv_start_record:
            case R.id.btn_commit:
                // Nothing was recorded, so there is nothing to preview.
                tvHint.setText(R.string.record_unavailable);
                break;
            case R.id.btn_delete:
                recordProgressView.setProgress(0);
                progressTime.setText("00:00");
                break;
        }
    }
}
