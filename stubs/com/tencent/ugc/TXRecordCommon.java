/*
 * Stand-in for com.tencent.ugc.TXRecordCommon of Tencent's short-video (UGC) SDK (a camera
 * recorder that can't run here): the recorder's settings, its result and its listener.
 */
package com.tencent.ugc;

public class TXRecordCommon {
    /** The result code of a recording that was written. */
    public static final int RECORD_RESULT_OK = 0;

    public static class TXUGCSimpleConfig {
        /** The longest recording in ms; it stops by itself there. */
        public int maxDuration = 60000;
    }

    public static class TXRecordResult {
        /** RECORD_RESULT_OK here: the stand-in reports only recordings it wrote. */
        public int retCode = RECORD_RESULT_OK;
        public String videoPath;
        /** The first frame as a picture; none here. */
        public String coverPath;
    }

    public interface ITXVideoRecordListener {
        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }
}
