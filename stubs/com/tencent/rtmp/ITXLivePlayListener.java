/*
 * Stand-in for com.tencent.rtmp.ITXLivePlayListener of Tencent LiteAV (a video player that can't
 * run here): player events and network status.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
