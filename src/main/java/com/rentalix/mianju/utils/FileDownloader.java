/*
 * downFile sends the request asynchronously on a shared OkHttp client. On success it streams the
 * body into savePath while reporting the percentage done, then reports completion. Every report
 * passes through post, which either hands it to the main thread or runs it on the calling thread.
 * setSavePath must be called before downFile.
 */
package com.rentalix.mianju.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL into a file (setSavePath) in the background. A failure reports the HTTP
 * status, or ERROR_IO when the transfer or the file fails, and leaves no file behind.
 */
public class FileDownloader {

    public static final int ERROR_IO = -1;

    public interface DownloaderCallback {
        void downloading(int precent);

        void downloadFailed(int errorcode);

        void downloadComplete(String savePath);
    }

    /**
     * One client for all downloads, so they share its connections and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final DownloaderCallback callback;
    private final Handler mainHandler;
    private String savePath;

    /** callbackOnMainThread: the callback runs on the main thread, else on the download's. */
    public FileDownloader(String url, DownloaderCallback callback, boolean callbackOnMainThread) {
        this.url = url;
        this.callback = callback;
        // A null handler makes post run callbacks directly on the OkHttp thread.
        this.mainHandler = callbackOnMainThread ? new Handler(Looper.getMainLooper()) : null;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void downFile() {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(ERROR_IO);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The try-with-resources closes the body on every path, including the failure
                // return.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // A non-2xx answer reports its HTTP status, for example 404, instead of
                        // ERROR_IO.
                        failed(response.code());
                        return;
                    }
                    save(body);
                }
            }
        });
    }

    private void save(ResponseBody body) {
        File file = new File(savePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // contentLength is -1 when the server sends no length, and then no progress is reported.
        long total = body.contentLength();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                if (total > 0) {
                    // With done 4096 of a total of 8192 this gives 50. A percent is posted only
                    // when it changes, so there are at most 101 progress calls.
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(() -> callback.downloading(percent));
                    }
                }
            }
        } catch (IOException e) {
            // Removes the partly written file so that a failure leaves nothing behind.
            file.delete();
            failed(ERROR_IO);
            return;
        }
        // This is reached only after both streams have been closed, so the file is complete when
        // the callback sees it.
        post(() -> callback.downloadComplete(savePath));
    }

    private void failed(int code) {
        post(() -> callback.downloadFailed(code));
    }

    private void post(Runnable r) {
        if (mainHandler != null) {
            mainHandler.post(r);
        } else {
            r.run();
        }
    }
}
