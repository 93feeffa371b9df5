/*
 * Shows the front-camera preview, then records with TXUGCRecord and deletes the clip or hands it
 * on, depending on the taps. initView starts the preview with a 15000 ms cap and sets the progress
 * bar to the same range. Taps call the recorder directly, and its results come back through
 * onRecordProgress and onRecordComplete. Two flags link the two sides: recording, which decides
 * what the start and delete taps do, and drop, which onRecordComplete reads and clears.
 * onActivityResult passes a successful preview up to the caller, and onDestroy releases the
 * recorder.
 */
package com.rentalix.mianju.personal.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.ugc.shortvideo.view.RecordProgressView;
import com.rentalix.mianju.R;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.io.File;
import java.util.Locale;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The screen that records a head video with the front camera (TXUGCRecord) for
 * VideoHeadPreviewActivity: start records, a second tap or commit ends the recording, which goes
 * on to the preview; delete drops the recording under way. A cover set there closes this screen.
 */
public class VideoHeadRecordActivity extends MichatBaseActivity implements TXRecordCommon.ITXVideoRecordListener {
    /** The longest head video, in ms. */
    private static final int MAX_DURATION = 15000;
    /**
     * Request code for the preview screen, checked in onActivityResult.
     */
    private static final int PREVIEW = 1;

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

    /**
     * Comes from getInstance in initView and is released in onDestroy, so every click handler
     * relies on initView having run first.
     */
    private TXUGCRecord recorder;
    /**
     * Set only when startRecord returns 0 and cleared in onRecordComplete; it decides whether a
     * start tap begins or ends a recording.
     */
    private boolean recording;
    /** The recording under way is to be dropped when it ends. */
    private boolean drop;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_headvideorecord;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        // The listener is registered before the preview starts, so progress and completion
        // callbacks reach this screen.
        recorder = TXUGCRecord.getInstance(this);
        recorder.setVideoRecordListener(this);
        TXRecordCommon.TXUGCSimpleConfig config = new TXRecordCommon.TXUGCSimpleConfig();
        config.maxDuration = MAX_DURATION;
        recorder.startCameraSimplePreview(config, videoView);
        // The progress bar's maximum equals the recording cap, so at 15000 ms of recording the bar
        // is full.
        recordProgressView.setMax(MAX_DURATION);
    }

    @OnClick({R.id.iv_close, R.id.iv_torch, R.id.iv_switch_camera, R.id.btn_delete, R.id.iv_start_record, R.id.btn_commit, R.id.iv_beautiful})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_torch:
                // The button's selected state holds the torch state: the first tap selects it and
                // passes true, and the next tap passes false.
                view.setSelected(!view.isSelected());
                recorder.toggleTorch(view.isSelected());
                break;
            case R.id.iv_switch_camera:
                view.setSelected(!view.isSelected());
                // The argument is the inverse of the new selected state: the first tap passes
                // false and the next passes true.
                recorder.switchCamera(!view.isSelected());
                break;
            case R.id.iv_beautiful:
                // Only the button's look changes; nothing is passed to the recorder.
                view.setSelected(!view.isSelected());
                break;
            case R.id.iv_start_record:
                if (!recording) {
                    // Any nonzero return code leaves recording false, so the next tap tries to
                    // start again.
                    recording = recorder.startRecord() == 0;
                    ivStartRecord.setImageResource(R.drawable.icon_record_pause);
                    break;
                }
                // A second tap ends the recording, as commit does.
            case R.id.btn_commit:
                // The result arrives later in onRecordComplete, not from this call.
                recorder.stopRecord();
                break;
            case R.id.btn_delete:
                // Copying recording means a delete tap while idle clears drop instead of marking
                // the next clip; stopRecord is called in both cases.
                drop = recording;
                recorder.stopRecord();
                break;
        }
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        recordProgressView.setProgress((int) milliSecond);
        // The text is minutes, then whole seconds mod 60; for example 75300 ms gives 1 and 75 % 60
        // = 15, shown as "01:15".
        progressTime.setText(String.format(Locale.CHINA, "%02d:%02d", milliSecond / 60000, milliSecond / 1000 % 60));
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        recording = false;
        ivStartRecord.setImageResource(R.drawable.icon_record_start);
        recordProgressView.setProgress(0);
        progressTime.setText("00:00");
        // On a failed result or a missing path, drop is still cleared so it cannot carry over to
        // the next recording.
        if (result.retCode < TXRecordCommon.RECORD_RESULT_OK || result.videoPath == null) {
            drop = false;
            return;
        }
        if (drop) {
            drop = false;
            // The dropped clip's file is deleted and no preview opens; the return value of delete
            // is ignored.
            new File(result.videoPath).delete();
        } else {
            // The clip and its cover go to the preview as "path" and "coverpath"; its answer comes
            // back in onActivityResult under PREVIEW.
            startActivityForResult(new Intent(this, VideoHeadPreviewActivity.class)
                    .putExtra("path", result.videoPath).putExtra("coverpath", result.coverPath), PREVIEW);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as backing out of the preview, keeps this screen open so the user
        // can record again.
        if (requestCode == PREVIEW && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The recorder is released before the base class tears down the activity.
        recorder.release();
        super.onDestroy();
    }
}
