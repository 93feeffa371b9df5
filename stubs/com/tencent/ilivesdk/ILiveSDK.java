/*
 * Stand-in for com.tencent.ilivesdk.ILiveSDK of the Tencent iLive SDK (a service that can't run
 * here): setting it up only hands the application context to the transport (QalService.context).
 */
package com.tencent.ilivesdk;

import android.content.Context;

import com.tencent.ilivesdk.adapter.CommonConstants;
import com.tencent.qalsdk.service.QalService;

public class ILiveSDK {
    private static final ILiveSDK INSTANCE = new ILiveSDK();

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, int appId, int accountType) {
        // Unlike iLive, appId and accountType are ignored.
        QalService.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setChannelMode(CommonConstants.E_ChannelMode mode) {
    }
}
