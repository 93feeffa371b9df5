/*
 * Stand-in for com.tencent.ugc.TXRecordCommon of Tencent's short-video (UGC) SDK (a camera
 * recorder that can't run here): the recorder's settings, its result and its listener.
 */
package com.tencent.ugc;

public class TXRecordCommon {

    public static class TXUGCSimpleConfig {
        /** The longest recording in ms; it stops by itself there. */
        public int maxDuration = 60000;
    }

    public static class TXRecordResult {
        public String videoPath;
        /** The first frame as a picture; none here. */
        public String coverPath;
    }

    public interface ITXVideoRecordListener {
        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }
}
