/*
 * Stand-in for com.tencent.rtmp.TXLivePlayConfig of Tencent LiteAV (a video player that can't run
 * here): the player's cache settings, kept and unused.
 */
package com.tencent.rtmp;

public class TXLivePlayConfig {
    public void setCacheFolderPath(String path) {
    }

    public void setMaxCacheItems(int count) {
    }
}
