/*
 * Stand-in for com.tencent.rtmp.TXLivePlayer of Tencent LiteAV (a video player that can't run
 * here): it takes the view, listener and settings, and startPlay accepts a source (for a local
 * file, one that exists), but no frame is decoded, so no play event follows.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    /** 0 when the source is accepted, -1 for an empty url or a local file that is missing. */
    public int startPlay(String url, int type) {
        if (TextUtils.isEmpty(url) || (type == PLAY_TYPE_LOCAL_VIDEO && !new File(url).isFile())) {
            return -1;
        }
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void seek(int seconds) {
    }

    public int stopPlay(boolean clearLastFrame) {
        return 0;
    }
}
