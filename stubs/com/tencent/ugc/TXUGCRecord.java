/*
 * Stand-in for com.tencent.ugc.TXUGCRecord of Tencent's short-video (UGC) SDK, the camera
 * recorder (a device that can't run here): no camera opens, no torch lights and no frame is taken.
 * A recording counts its time, tells the listener its progress every 100 ms on the main thread,
 * ends on stopRecord or at the longest time, and then hands over the file it wrote in the cache
 * folder, which holds no video.
 */
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class TXUGCRecord {
    private static TXUGCRecord instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXRecordCommon.ITXVideoRecordListener listener;
    private int maxDuration = new TXRecordCommon.TXUGCSimpleConfig().maxDuration;
    /** When the recording began (elapsedRealtime), or -1 when none is on. */
    private long start = -1;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.elapsedRealtime() - start;
            if (elapsed >= maxDuration) {
                stopRecord();
                return;
            }
            if (listener != null) {
                listener.onRecordProgress(elapsed);
            }
            handler.postDelayed(this, 100);
        }
    };

    private TXUGCRecord(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord(context);
        }
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    /** Takes the settings; the view stays empty. */
    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
        maxDuration = config.maxDuration;
        return 0;
    }

    /** False: there is no torch. */
    public boolean toggleTorch(boolean enable) {
        return false;
    }

    public void switchCamera(boolean isFront) {
    }

    /** 0 when a recording begins, -1 when one is on already. */
    public int startRecord() {
        if (start >= 0) {
            return -1;
        }
        start = SystemClock.elapsedRealtime();
        handler.postDelayed(tick, 100);
        return 0;
    }

    /** Ends the recording and gives the listener its file; -1 when none is on or it can't be written. */
    public int stopRecord() {
        if (start < 0) {
            return -1;
        }
        handler.removeCallbacks(tick);
        long duration = SystemClock.elapsedRealtime() - start;
        start = -1;
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        File file = new File(context.getCacheDir(), "TXUGC_" + System.currentTimeMillis() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("recorded " + duration + " ms without a camera").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return -1;
        }
        result.videoPath = file.getPath();
        if (listener != null) {
            listener.onRecordComplete(result);
        }
        return 0;
    }

    /** Drops a recording that is on, and the listener. */
    public void release() {
        handler.removeCallbacks(tick);
        start = -1;
        listener = null;
    }
}
