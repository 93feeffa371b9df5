package com.rentalix.mianju.common.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide shortcuts used by the lists and profile screens.
 */
public class GlideUtils {

    /**
     * With an activity context the load ends with that activity; an application context keeps it
     * going.
     */
    public static void loadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** Tied to the fragment: the load stops with it. */
    public static void loadImageView(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).into(imageView);
    }

    /**
     * Drops only Glide's memory cache, not the disk cache; Glide requires this on the main thread.
     */
    public static void GuideClearMemory(Context context) {
        Glide.get(context).clearMemory();
    }
}
