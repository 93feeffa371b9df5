/*
 * Stand-in for com.tencent.qalsdk.service.QalService of the Tencent IM transport (a service that
 * can't run here): it holds the application context that ILiveSDK.initSdk was given.
 */
package com.tencent.qalsdk.service;

import android.content.Context;

public class QalService {
    public static Context context;
}
