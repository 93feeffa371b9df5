package com.rentalix.mianju.utils.rom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentalix.mianju.R;
import com.rentalix.mianju.utils.LifeCycleUtil;

/**
 * Image loads with the app's default pictures: a head shows the default head (by sex where
 * known) while it loads and when it fails.
 */
public class GlideLoadUtil {

    private static GlideLoadUtil instance;

    public static GlideLoadUtil getInstance() {
        if (instance == null) {
            instance = new GlideLoadUtil();
        }
        return instance;
    }

    /** placeholder 0: nothing shows while loading or on failure. */
    public void glideLoad(Context context, String url, ImageView imageView, int placeholder) {
        RequestBuilder<Drawable> request = Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL);
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(imageView);
    }

    public void glideLoadNoDefault(Context context, String url, ImageView imageView) {
        glideLoad(context, url, imageView, 0);
    }

    /** Skipped once the activity is finishing. */
    public void glideLoadNoDefaultActivity(Activity activity, String url, ImageView imageView) {
        if (!LifeCycleUtil.isFinishing(activity)) {
            glideLoad(activity, url, imageView, 0);
        }
    }

    public void glideLoadHead(Context context, String url, ImageView imageView) {
        glideLoad(context, url, imageView, R.drawable.head_default);
    }

    public void glideManDefault(Context context, String url, ImageView imageView) {
        glideLoad(context, url, imageView, R.drawable.head_default_man);
    }

    public void glideGirlDefault(Context context, String url, ImageView imageView) {
        glideLoad(context, url, imageView, R.drawable.head_default_girl);
    }

    /** A profile's big head; sex "2" takes the woman's default. Skipped once the activity is finishing. */
    public void glideLoadBigHead(String sex, Activity activity, String url, ImageView imageView) {
        if (!LifeCycleUtil.isFinishing(activity)) {
            glideLoad(activity, url, imageView, "2".equals(sex) ? R.drawable.head_default_girl : R.drawable.head_default_man);
        }
    }

    public void loadGif(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }
}
