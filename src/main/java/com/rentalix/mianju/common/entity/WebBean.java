package com.rentalix.mianju.common.entity;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.rentalix.mianju.personal.UserIntentManager;

/** The "APP" object a page's script calls: openLink sends an app link (in://, web:// ...) to the router. */
public class WebBean {
    private final Activity activity;

    public WebBean(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void openLink(final String url) {
        // JavascriptInterface methods run on a WebView background thread, so the link is opened on
        // the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserIntentManager.openLink(activity, url);
            }
        });
    }
}
