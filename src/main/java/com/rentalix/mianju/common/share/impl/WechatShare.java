package com.rentalix.mianju.common.share.impl;

import android.app.Activity;

/** Share to a WeChat chat or the moments feed (ShareContent.shareType). */
public class WechatShare extends AppShare {
    public WechatShare(Activity activity, String appId) {
        // Chat and moments both go to WeChat as the same plain-text send.
        super(activity, appId, "com.tencent.mm", "微信");
    }
}
