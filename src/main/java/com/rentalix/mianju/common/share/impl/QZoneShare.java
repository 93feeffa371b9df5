package com.rentalix.mianju.common.share.impl;

import android.app.Activity;

/** Share to the QQ zone feed (through the QQ app). */
public class QZoneShare extends AppShare {
    /**
     * Same QQ package as QqShare, and the send is built the same way.
     */
    public QZoneShare(Activity activity, String appId) {
        super(activity, appId, "com.tencent.mobileqq", "QQ");
    }
}
