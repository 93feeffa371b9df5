/*
 * Stand-in for com.tencent.ilivesdk.ILiveCallBack of the Tencent iLive SDK (a service that can't
 * run here): the outcome of an SDK request.
 */
package com.tencent.ilivesdk;

public interface ILiveCallBack<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
