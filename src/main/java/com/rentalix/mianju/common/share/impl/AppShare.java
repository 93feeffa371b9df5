package com.rentalix.mianju.common.share.impl;

import android.app.Activity;
import android.content.Intent;

import com.rentalix.mianju.common.share.ShareContent;
import com.rentalix.mianju.common.share.interfaces.IShareCallBack;
import com.rentalix.mianju.utils.AppUtil;

/**
 * A share handed to another app. The QQ and WeChat SDKs are not part of this build, so the share
 * goes to the app as a plain text send; without the app installed it fails with onError.
 */
abstract class AppShare {
    protected final Activity activity;
    protected final String appId;
    private final String packageName;
    private final String appName;

    AppShare(Activity activity, String appId, String packageName, String appName) {
        this.activity = activity;
        this.appId = appId;
        this.packageName = packageName;
        this.appName = appName;
    }

    public void share(ShareContent content, IShareCallBack callBack) {
        // Checked first, so a missing app is reported through onError with its name instead of as
        // an activity start failure.
        if (!AppUtil.isInstallApp(activity, packageName)) {
            callBack.onError(new Exception("未安装" + appName));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setPackage(packageName);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, content.title);
        // The text is the body, a space, then the link. For body "Hi" and url "u" it is "Hi u";
        // with no body it is just "u".
        send.putExtra(Intent.EXTRA_TEXT, (content.content == null ? "" : content.content + " ") + content.url);
        try {
            activity.startActivity(send);
            // onComplete only means the other app was started, not that anything was sent;
            // onCancel is never called from here.
            callBack.onComplete(appName);
        } catch (Exception e) {
            callBack.onError(e);
        }
    }
}
