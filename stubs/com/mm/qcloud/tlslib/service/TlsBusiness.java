/*
 * Stand-in for com.mm.qcloud.tlslib.service.TlsBusiness from the maker's own Tencent-cloud library
 * (not served): Tencent's TLS account service, which can't run here. Sign-in goes through the
 * iLive stand-in, so a TLS sign-out signs that user out of IM on this machine.
 */
package com.mm.qcloud.tlslib.service;

import com.tencent.TIMManager;

public class TlsBusiness {
    public static void logout(String id) {
        if (id != null && id.equals(TIMManager.getInstance().getLoginUser())) {
            TIMManager.getInstance().setLoginUser("");
        }
    }
}
