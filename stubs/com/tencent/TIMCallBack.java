/*
 * Stand-in for com.tencent.TIMCallBack of the Tencent IM SDK (a service that can't run here):
 * the outcome of an IM request.
 */
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
