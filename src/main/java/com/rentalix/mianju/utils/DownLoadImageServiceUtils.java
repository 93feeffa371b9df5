package com.rentalix.mianju.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.rentalix.mianju.chat.event.ImageDownLoadCallBack;

import java.io.File;

/**
 * Downloads an image into Glide's disk cache as soon as it is made, on a thread of its own, and
 * hands the cached file to the callback (on that thread).
 */
public class DownLoadImageServiceUtils {

    private final Context context;
    private final String url;
    private final ImageDownLoadCallBack callBack;

    public DownLoadImageServiceUtils(Context context, String url, ImageDownLoadCallBack callBack) {
        // The application context keeps the background thread from holding on to an activity.
        this.context = context.getApplicationContext();
        this.url = url;
        this.callBack = callBack;
        new Thread(this::download).start();
    }

    private void download() {
        File file;
        try {
            // get() blocks this thread until Glide is done. Any error, interruption included, is
            // reported as a failure.
            file = Glide.with(context).asFile().load(url).submit().get();
        } catch (Exception e) {
            callBack.onDownLoadFailed();
            return;
        }
        // This is outside the try, so an exception thrown by the success callback never also
        // triggers onDownLoadFailed.
        callBack.onDownLoadSuccess(file);
    }
}
