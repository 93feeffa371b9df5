/*
 * Stand-in for com.tencent.rtmp.ui.TXCloudVideoView of Tencent LiteAV (a video player that can't
 * run here): the frame a TXLivePlayer renders into; here it stays empty.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableLog(boolean disable) {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
