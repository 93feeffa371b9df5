package com.rentalix.mianju.common.share.impl;

import android.app.Activity;

/** Share to a QQ chat. */
public class QqShare extends AppShare {
    /**
     * Hands the text to the QQ app; onError when QQ is missing.
     */
    public QqShare(Activity activity, String appId) {
        super(activity, appId, "com.tencent.mobileqq", "QQ");
    }
}
