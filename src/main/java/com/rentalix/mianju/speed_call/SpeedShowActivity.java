/*
 * initData chooses between playing the address passed in and fetching her own show with
 * getShow("3", own user id). play creates the TXLivePlayer that onDestroy later stops. In own-show
 * mode the upload button is made visible, and tapping it opens the upload screen and closes this
 * one.
 */
package com.rentalix.mianju.speed_call;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.utils.GlideUtils;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.speed_call.entity.SpeedShow;
import com.rentalix.mianju.utils.ToastUtil;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

/**
 * Plays a speed-video show. Started with a video's address it plays that one (the sample the
 * woman's status screen offers); started with "" it shows her own show as the server keeps it, its
 * video or first picture, with a button to upload a new one.
 */
public class SpeedShowActivity extends MichatBaseActivity {

    /** Player type of a video file on a server; a path on the device is played as a local file. */
    static final int PLAY_TYPE_VOD_MP4 = 4;

    /**
     * Stays null when only a picture is shown or the fetch fails, which is why onDestroy checks
     * it.
     */
    private TXLivePlayer player;
    private TXCloudVideoView videoView;
    private ImageView ivImg;

    /**
     * A null or empty videoUrl puts the screen in own-show mode.
     */
    public static void start(Context context, String videoUrl) {
        Intent intent = new Intent(context, SpeedShowActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_speed_show;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        videoView = findViewById(R.id.video_view);
        ivImg = findViewById(R.id.iv_img);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen closes so the old show is not left under the upload screen.
                AddVideoActivity.Companion.start(SpeedShowActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        String videoUrl = getIntent().getStringExtra("videoUrl");
        // A non-empty address is played as it is, with no server request and the upload button
        // left as the layout sets it.
        if (videoUrl != null && videoUrl.length() > 0) {
            play(videoUrl);
            return;
        }
        findViewById(R.id.tv_upload).setVisibility(View.VISIBLE);
        UserService.getInstance().getShow("3", UserSession.getUserid(), new ReqCallback<SpeedShow>() {
            @Override
            public void onSuccess(SpeedShow data) {
                // The reply may arrive after the screen started closing; returning here keeps it
                // from touching views or creating a player after onDestroy.
                if (isFinishing()) {
                    return;
                }
                // A nonzero errno, missing data or a missing list all show the server's content
                // and display nothing.
                if (data.getErrno() != 0 || data.getData() == null || data.getData().getList() == null) {
                    ToastUtil.showShortToastCenter(data.getContent());
                    return;
                }
                SpeedShow.DataBean.ListBean list = data.getData().getList();
                List<String> images = list.getImg_url();
                // The video plays only if type is not "0" and video_url is non-empty; for example,
                // type "1" with an empty video_url and two pictures shows the first picture.
                if (!"0".equals(data.getData().getType()) && list.getVideo_url() != null && list.getVideo_url().length() > 0) {
                    play(list.getVideo_url());
                } else if (images != null && !images.isEmpty()) {
                    ivImg.setVisibility(View.VISIBLE);
                    GlideUtils.loadImageView(SpeedShowActivity.this, images.get(0), ivImg);
                }
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    private void play(String url) {
        player = new TXLivePlayer(this);
        player.setPlayerView(videoView);
        // Any address beginning with "http", including "https", is played as a server file with
        // type 4; anything else is treated as a local file path.
        player.startPlay(url, url.startsWith("http") ? PLAY_TYPE_VOD_MP4 : TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO);
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.stopPlay(true);
        }
        // The video view is bound in initView, so it is destroyed even when no player was ever
        // created.
        videoView.onDestroy();
        super.onDestroy();
    }
}
