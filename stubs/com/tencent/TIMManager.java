/*
 * Stand-in for com.tencent.TIMManager of the Tencent IM SDK (a service that can't run here): it
 * keeps who is signed in on this machine. Sign-in happens through ILiveLoginManager.iLiveLogin,
 * as with the real SDK in IMSDK channel mode; no message leaves the machine.
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user id, or "" when nobody is signed in. */
    public String getLoginUser() {
        return loginUser;
    }

    /** Used by the iLive login stand-in. */
    public void setLoginUser(String userId) {
        loginUser = userId == null ? "" : userId;
    }

    public void logout(final TIMCallBack callBack) {
        loginUser = "";
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        }
    }
}
