/*
 * Plays a video full-screen from a local cache file named after the last path segment of the "url"
 * extra, showing the "cover" image and a spinner until the player is prepared. The first attempt
 * always uses the local path. On any player error the listener deletes the cached copy, downloads
 * the remote file once to the same path and plays that. A second error or a failed download shows
 * the net_error toast and closes the screen. The playing flag is set by the prepared listener and
 * the start button and cleared on completion and error, and it decides whether onDestroy stops the
 * player.
 */
package com.rentalix.mianju.common.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.rentalix.mianju.R;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.utils.FileDownloader;
import com.rentalix.mianju.utils.FileUtil;
import com.rentalix.mianju.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class VideoPlayer2 extends MichatBaseActivity {

    @BindView(R.id.ib_topback)
    ImageView ibTopback;
    @BindView(R.id.ib_topmore)
    ImageView ibTopmore;
    @BindView(R.id.tvcache)
    TextView tvcache;
    @BindView(R.id.videoview)
    VideoView mVideoView;
    @BindView(R.id.progress)
    ProgressBar Progress;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.coverImage)
    ImageView coverImage;
    private String coverUrl;

    /**
     * Cache path for the video: FileUtil.VIDEO_PATH plus the last segment of remoteUrl, used both
     * for the first play attempt and as the download target.
     */
    private String localUrl;
    private String remoteUrl;
    /**
     * True from onPrepared or a tap on iv_start until completion or an error; onDestroy stops the
     * player only while it is set.
     */
    private boolean playing = false;
    /**
     * Handle on localUrl, used to delete the cached copy before a retry and after a failed
     * download.
     */
    private File file;
    /**
     * Set once a download has been tried so a later error closes the screen instead of
     * downloading again.
     */
    private boolean downloadTried = false;
    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect if called before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 窗口设定去标头
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_playwebvideo;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        remoteUrl = intent.getStringExtra("url");
        // Keeps the text after the last '/'; for example "a/b/clip.mp4" gives "clip.mp4" appended
        // to VIDEO_PATH. With no '/', lastIndexOf is -1, so the whole string is used. A missing
        // "url" extra leaves remoteUrl null and this line throws.
        localUrl = FileUtil.VIDEO_PATH + remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
        coverUrl = intent.getStringExtra("cover");
        Glide.with(this).load(coverUrl).priority(Priority.HIGH).into(coverImage);

         file = new File(localUrl);
        // Always tries the local path first; when that file is absent or unplayable, the error
        // listener below takes over.
        mVideoView.setVideoURI(Uri.parse(localUrl));
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.requestFocus();
        Progress.setVisibility(View.VISIBLE);

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Rewinds and stops, then shows the start button so a tap on iv_start can play the
                // video again.
                coverImage.setVisibility(View.GONE);
                Progress.setVisibility(View.GONE);
                ivStart.setVisibility(View.VISIBLE);
                mVideoView.seekTo(0);
                stopPlay();
                playing = false;
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Retry order: the cached file first, then, with that file dropped, one download,
                // then close with a network error toast.
                try {
                    mVideoView.seekTo(0);
                    Progress.setVisibility(View.VISIBLE);
                    stopPlay();
                    playing = false;
                    // The cached copy is deleted on every error so an unplayable or partial file
                    // is not left at localUrl for the next attempt.
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!downloadTried) {
                        FileDownloader fd = new FileDownloader(remoteUrl, new FileDownloader.DownloaderCallback() {
                            @Override
                            public void downloading(int precent) {

                            }

                            @Override
                            public void downloadFailed(int errorcode) {
                                // Removes whatever the failed download left at localUrl before the
                                // screen closes.
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                downloadTried = true;
                                ToastUtil.showShortToastCenter(VideoPlayer2.this, getResources().getString(R.string.net_error));
                                finish();
                            }

                            @Override
                            public void downloadComplete(String savePath) {
                                // Loading the downloaded path prepares the player again, and
                                // onPrepared then starts playback.
                                mVideoView.setVideoPath(savePath);
                                mVideoView.requestFocus();
                            }

                        }, true);
                        fd.setSavePath(localUrl);
                        // Set before downFile starts, so any later error, including one from the
                        // downloaded file, takes the close branch.
                        downloadTried = true;
                        fd.downFile();
                    } else {
                        ToastUtil.showShortToastCenter(VideoPlayer2.this, getResources().getString(R.string.net_error));
                        finish();
                    }
                } catch (Exception e) {
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    ToastUtil.showShortToastCenter(VideoPlayer2.this, getResources().getString(R.string.net_error));
                    finish();
                }
                // Returning true marks the error as handled, so VideoView does not go on to call
                // the completion listener for it.
                return true;
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts by itself once prepared; the spinner and cover stay visible
                // until this point.
                playing = true;
                Progress.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);
                mVideoView.start();
            }
        });
    }

    /**
     * Swallows any exception from stopPlayback so the completion, error and destroy paths carry on
     * even if stopping fails.
     */
    private void stopPlay(){
        try {
            mVideoView.stopPlayback();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Completion and error have already stopped the player and cleared the flag, so only a
        // play still in progress is stopped here.
        if (playing) {
            mVideoView.seekTo(0);
            stopPlay();
            playing = false;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same page name as onPause so the start and end calls pair up.
        MobclickAgent.onPageStart(this.getClass().getSimpleName() + "动态视频播放"); // 统计页面
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName() + "动态视频播放");
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ib_topback, R.id.ib_topmore, R.id.iv_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_topback:
                finish();
                break;
            case R.id.ib_topmore:
                break;
            case R.id.iv_start:
                ivStart.setVisibility(View.GONE);
                Progress.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);
                playing = true;
                // Reopens the video that completion stopped; the prepared listener then starts it.
                mVideoView.resume();
                break;
            default:
                break;
        }
    }
}
