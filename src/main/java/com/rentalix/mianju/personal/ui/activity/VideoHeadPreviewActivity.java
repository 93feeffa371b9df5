/*
 * Previews a recorded local video in a square, screen-width frame and lets the user keep it, by
 * going on to pick a cover, or throw it away. Playback runs through a TXLivePlayer that reports
 * back to onPlayEvent, and the cover image stays visible until the first successful start. The
 * play button moves between start, pause and resume using mVideoPlay and mVideoPause. The seek bar
 * listener and the progress events share mStartSeek and mTrackingTouchTS, so a user drag is not
 * overwritten by playback updates. A RESULT_OK from the cover picker, the close button and the
 * delete button each delete the video file and finish the activity.
 */
package com.rentalix.mianju.personal.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.ugc.common.activity.videopreview.TCVideoView;
import com.luck.picture.lib.ugc.shortvideo.choose.TCVideoFileInfo;
import com.rentalix.mianju.R;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.utils.DimenUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;

import java.io.File;
import java.util.Locale;

public class VideoHeadPreviewActivity extends MichatBaseActivity implements ITXLivePlayListener{

    private TXLivePlayer mTXLivePlayer = null;
    private TXLivePlayConfig mTXPlayConfig = null;
    /**
     * Set only when startPlay succeeds and cleared by stopPlay; it decides whether a tap on the
     * play button starts playback or toggles pause.
     */
    boolean mVideoPlay = false;
    /**
     * Set and cleared only by the play button, and only read while mVideoPlay is true.
     */
    boolean mVideoPause = false;
    boolean mAutoPause = false;
    /**
     * True while the user's finger is on the seek bar, so that onPlayEvent skips progress updates
     * during a drag.
     */
    private boolean mStartSeek = false;
    /**
     * Time in milliseconds of the last seek-bar release or the last applied progress event;
     * progress events less than 500 ms after it are dropped.
     */
    private long mTrackingTouchTS = 0;

    private String mVideoPath;
    private ErrorDialogFragment mErrDlgFragment;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_top_controller)
    RelativeLayout rlTopController;
    @BindView(R.id.video_view)
    TCVideoView videoView;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.rl_videview)
    RelativeLayout rlVideview;
    @BindView(R.id.progress_time)
    TextView progressTime;
    @BindView(R.id.btn_commit)
    ImageView btnCommit;
    @BindView(R.id.rl_bottom_controller)
    RelativeLayout rlBottomController;
    @BindView(R.id.btn_delete)
    ImageView btnDelete;

    /**
     * Matched in onActivityResult to recognise the reply from VideoHeadChoosePicActivity.
     */
    private int VIDEOHEADRECORD_REQUESTCODE = 1101;
    private String mCoverImagePath;
    private int mVideoDuration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Full screen with no title; requestWindowFeature has to run before any content view is
        // set, or Android throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_headvideopreview;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Missing extras give null paths and a duration of 0.
        mVideoPath = getIntent().getStringExtra("path");
        mCoverImagePath = getIntent().getStringExtra("coverpath");
        mVideoDuration = getIntent().getIntExtra("duration",0);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {

        super.initView();
        mErrDlgFragment = new ErrorDialogFragment();
        // Both views get a square whose side is the screen width; for example, a 1080 px wide
        // screen gives 1080×1080.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(DimenUtil.getScreenWidth(this), DimenUtil.getScreenWidth(this));
        RelativeLayout.LayoutParams videoviewlayoutParams = new RelativeLayout.LayoutParams(DimenUtil.getScreenWidth(this), DimenUtil.getScreenWidth(this));
        ivCover.setLayoutParams(p);
        videoView.setLayoutParams(videoviewlayoutParams);

        // The cover is loaded only for a non-empty path, and centerCrop fills the square without
        // distortion.
        if(mCoverImagePath != null && !mCoverImagePath.isEmpty())
            Glide.with(this).load(Uri.fromFile(new File(mCoverImagePath))).centerCrop().into(ivCover);

        // The player is created here, but the view, listener and config are attached only in
        // startPlay.
        mTXLivePlayer = new TXLivePlayer(this);
        mTXPlayConfig = new TXLivePlayConfig();
        videoView.disableLog(true);

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (progressTime != null) {
                    // Progress is treated as seconds; for example, progress 75 with max 130 shows
                    // "01:15/02:10".
                    progressTime.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", progress / 60, progress % 60, seekBar.getMax() / 60, seekBar.getMax() % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mTXLivePlayer != null) {
                    // The jump happens only on release, so dragging updates the label without
                    // seeking.
                    mTXLivePlayer.seek(seekBar.getProgress());
                }
                // This stamp makes onPlayEvent ignore progress events for the next 500 ms, so the
                // thumb does not snap back to a stale position.
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
            }
        });

    }

    @Override
    protected void onDestroy() {
        stopPlay(true);
        super.onDestroy();

    }

    @OnClick({R.id.iv_close, R.id.iv_play,R.id.btn_commit, R.id.btn_delete })
    public void onViewClicked(View view) {
    switch (view.getId()) {
        case R.id.iv_close:
            // Close and delete behave the same: the file is removed and the screen finishes with
            // no result set.
            deleteVideo();
            finish();
            break;
        case R.id.btn_commit:
            //上传视频封面
            Intent intent = new Intent(this, VideoHeadChoosePicActivity.class);
            // Only the path is filled in; the picker's answer comes back through onActivityResult.
            TCVideoFileInfo videoFileInfo = new TCVideoFileInfo();

            videoFileInfo.setFilePath(mVideoPath);
            intent.putExtra("single_video", videoFileInfo);
            intent.putExtra("video_source",1);
            startActivityForResult(intent,VIDEOHEADRECORD_REQUESTCODE);
            break;
        case R.id.iv_play:
            // Not yet started leads to startPlay; playing leads to pause; paused leads to resume.
            // The pause icon is shown while video is playing.
            if (mVideoPlay) {
                if (mVideoPause) {
                    mTXLivePlayer.resume();
                    ivPlay.setBackgroundResource(R.drawable.icon_record_pause);
                    mVideoPause = false;
                } else {
                    mTXLivePlayer.pause();
                    ivPlay.setBackgroundResource(R.drawable.icon_record_start);
                    mVideoPause = true;
                }
            } else {
                startPlay();
            }
            break;
        case R.id.btn_delete:
            deleteVideo();
            finish();
            break;
        }
    }

    private boolean startPlay() {
        boolean bSuccess = false;
        // The icon is switched first and put back if the start fails.
        ivPlay.setBackgroundResource(R.drawable.icon_record_pause);
        mTXLivePlayer.setPlayerView(videoView);
        mTXLivePlayer.setPlayListener(this);
        mTXLivePlayer.enableHardwareDecode(false);
        mTXLivePlayer.setRenderRotation(0);
        mTXLivePlayer.setRenderMode(1);
        mTXLivePlayer.setConfig(mTXPlayConfig);
        // A non-zero result leaves the cover visible and mVideoPlay false, so the next tap tries
        // again.
        int result = mTXLivePlayer.startPlay(mVideoPath, TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO);

        if (result != 0) {
            ivPlay.setBackgroundResource(R.drawable.icon_record_start);
            return false;
        } else {
            ivCover.setVisibility(View.GONE);
            mVideoPlay = true;
            bSuccess = true;
        }

        return bSuccess;
    }

    private void deleteVideo () {
        // Nothing happens, including no finish, when the file is already gone.
        File videoFile = new File(mVideoPath);
        if(videoFile.exists()) {
            videoFile.delete();
            // The result is left as it stands: RESULT_CANCELED after delete or close, the
            // RESULT_OK that onActivityResult set after a cover was saved.
            finish();
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Every event is passed to the video view's log, which initView turned off.
        if (videoView!= null) {
            videoView.setLogText(null, param, event);
        }

        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            if (!mStartSeek) {
                // 避免 onStopTrackingTouch() 之后还会收到几次 onPlayEvent(PLAY_EVT_PLAY_PROGRESS) 通知，导致 SeekBar 滚动
                final int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                final int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);
                long curTS = System.currentTimeMillis();
                // 避免滑动过程中，SeekBar 再次跳到旧的位置
                if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                    return;
                }
                mTrackingTouchTS = curTS;

                if (seekbar != null) {
                    seekbar.setProgress(progress);
                }
                if (progressTime != null) {
                    progressTime.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", progress / 60, progress % 60, duration / 60, duration % 60));
                }
                if (seekbar != null) {
                    seekbar.setMax(duration);
                }
            }

        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            // The error dialog's only button finishes the activity.
            this.showErrorAndQuit("网络异常，请检查网络");
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            if (progressTime != null) {
                // At the end of playback the display resets and the video loops: stopPlay(false)
                // keeps the last frame on screen, then startPlay restarts from the beginning.
                progressTime.setText(String.format(Locale.CHINA, "%s", "00:00/00:00"));
            }
            if (seekbar != null) {
                seekbar.setProgress(0);
            }
            stopPlay(false);
            startPlay();
        }

    }

    /**
     * The listener is detached before stopping so that no further events reach onPlayEvent;
     * onDestroy passes true to clear the last frame.
     */
    protected void stopPlay(boolean clearLastFrame) {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(clearLastFrame);
            mVideoPlay = false;
        }

    }

    @Override
    public void onNetStatus(Bundle status) {

    }


    protected void showErrorAndQuit(String errorMsg) {
        // The guard prevents adding the same fragment twice or showing it on a finishing activity;
        // commitAllowingStateLoss lets it commit even after state has been saved.
        if (!mErrDlgFragment.isAdded() && !isFinishing()) {
            Bundle args = new Bundle();
            args.putString("errorMsg", errorMsg);
            mErrDlgFragment.setArguments(args);
            mErrDlgFragment.setCancelable(false);
            FragmentManager manager = getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(mErrDlgFragment, "loading");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Shows the "errorMsg" argument as its title, and its button dismisses the dialog and finishes
     * the host activity. Being static, it can be recreated by the framework without a reference to
     * the activity.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.ConfirmDialogStyle)
                    .setCancelable(true)
                    .setTitle(getArguments().getString("errorMsg"))
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    });

                AlertDialog alertDialog = builder.create();
                // These calls override the builder's cancelable flag, so back presses and outside
                // touches cannot dismiss the dialog; only the button closes it.
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);

                return alertDialog;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful reply to this request deletes the file and passes RESULT_OK back to
        // the caller.
        if (resultCode == RESULT_OK) {
            if(requestCode == VIDEOHEADRECORD_REQUESTCODE) {
                setResult(RESULT_OK);
                //若设置封面成功删除视频文件
                deleteVideo();
                finish();
            }
        }
    }
}
