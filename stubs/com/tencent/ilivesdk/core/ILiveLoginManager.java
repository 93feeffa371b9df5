/*
 * Stand-in for com.tencent.ilivesdk.core.ILiveLoginManager of the Tencent iLive SDK (a service
 * that can't run here): sign-in on this machine only. It can't check a user signature against
 * Tencent, so any non-empty one signs the user in; the IM user (TIMManager) follows.
 */
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveCallBack;

public class ILiveLoginManager {
    public static final String MODULE = "ILiveLogin";
    /** The request lacks a user id or signature. */
    public static final int ERR_INVALID_PARAM = 1004;

    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user id, or "" when nobody is signed in. */
    public String getMyUserId() {
        return TIMManager.getInstance().getLoginUser();
    }

    @SuppressWarnings("unchecked")
    public void iLiveLogin(final String userId, String userSig, final ILiveCallBack callBack) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            post(callBack, false);
            return;
        }
        TIMManager.getInstance().setLoginUser(userId);
        post(callBack, true);
    }

    public void iLiveLogout(ILiveCallBack callBack) {
        TIMManager.getInstance().setLoginUser("");
        post(callBack, true);
    }

    @SuppressWarnings("unchecked")
    private void post(final ILiveCallBack callBack, final boolean ok) {
        if (callBack == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callBack.onSuccess(0);
                } else {
                    callBack.onError(MODULE, ERR_INVALID_PARAM, "user id and signature are required");
                }
            }
        });
    }
}
