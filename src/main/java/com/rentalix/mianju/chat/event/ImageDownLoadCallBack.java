package com.rentalix.mianju.chat.event;

import java.io.File;

/**
 * The outcome of an image download (DownLoadImageServiceUtils).
 */
public interface ImageDownLoadCallBack {

    /**
     * Success hands over the saved file. The failure callback carries no reason.
     */
    void onDownLoadSuccess(File file);

    void onDownLoadFailed();
}
