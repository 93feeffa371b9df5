/*
 * Stand-in for com.luck.picture.lib.ugc.common.activity.videopreview.TCVideoView of the
 * PictureSelector fork's short-video module (Tencent UGC demo code, not served): a
 * TXCloudVideoView that can show the player's log; with no player here there is no log to show.
 */
package com.luck.picture.lib.ugc.common.activity.videopreview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TCVideoView extends TXCloudVideoView {
    public TCVideoView(Context context) {
        super(context);
    }

    public TCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLogText(Bundle status, Bundle event, int eventId) {
    }
}
