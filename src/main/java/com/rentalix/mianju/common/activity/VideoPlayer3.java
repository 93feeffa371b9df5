/*
 * Shows the "cover" picture and, on the start button, plays the video of the "url" extra from a
 * cache file named after the URL's last path segment. When that file is missing it is downloaded
 * first, showing the percentage in the progress text, and played on completion unless the screen
 * is finishing. A failed download brings the start button back with a network-error toast.
 * Destroying the screen stops the player.
 */
package com.rentalix.mianju.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentalix.mianju.R;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.utils.FileDownloader;
import com.rentalix.mianju.utils.FileUtil;
import com.rentalix.mianju.utils.LifeCycleUtil;
import com.rentalix.mianju.utils.ToastUtil;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

/**
 * Plays the video of the "url" extra with the Tencent player, over its "cover" picture: the start
 * button plays the cached copy (FileUtil.VIDEO_PATH), downloading it first when there is none.
 */
public class VideoPlayer3 extends MichatBaseActivity {

    TXCloudVideoView mTXCloudVideoView;
    ImageView mImageViewBg;
    ImageView mStartPreview;
    SeekBar mSeekBar;
    TextView mProgressTime;
    RelativeLayout rlPlayRoot;
    ImageView ibTopback;
    ImageView ibTopmore;

    private TXLivePlayer player;
    private String localPath;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_player3;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("url");
        localPath = FileUtil.VIDEO_PATH + url.substring(url.lastIndexOf("/") + 1);
        Glide.with(this).load(getIntent().getStringExtra("cover")).into(mImageViewBg);
        player = new TXLivePlayer(this);
        player.setPlayerView(mTXCloudVideoView);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_topback:
                finish();
                break;
            case R.id.start_preview:
                // Hiding the start button blocks a second tap while a download runs;
                // downloadFailed shows it again.
                mStartPreview.setVisibility(View.GONE);
                // isFile() is false for a directory at that path as well as for no entry, and
                // either case downloads.
                if (new File(localPath).isFile()) {
                    play();
                } else {
                    download();
                }
                break;
        }
    }

    private void play() {
        // The cover stays up until playback starts, so it still shows during a download and after
        // one that finished on a left screen.
        mImageViewBg.setVisibility(View.GONE);
        player.startPlay(localPath, TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO);
    }

    private void download() {
        FileDownloader downloader = new FileDownloader(getIntent().getStringExtra("url"), new FileDownloader.DownloaderCallback() {
            @Override
            public void downloading(int precent) {
                mProgressTime.setText(precent + "%");
            }

            @Override
            public void downloadFailed(int errorcode) {
                mStartPreview.setVisibility(View.VISIBLE);
                ToastUtil.showShortToastCenter(VideoPlayer3.this, getResourceString(R.string.net_error));
            }

            @Override
            public void downloadComplete(String savePath) {
                // A screen left during the download does not start its released player.
                if (!LifeCycleUtil.isFinishing(VideoPlayer3.this)) {
                    play();
                }
            }
        }, true);
        // Saving to localPath means the next tap finds the file through the isFile() check and
        // plays without downloading.
        downloader.setSavePath(localPath);
        downloader.downFile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy() runs first, and the player is stopped after it.
        player.stopPlay(true);
    }
}
