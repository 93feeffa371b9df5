/*
 * Stand-in for com.tencent.TIMValueCallBack of the Tencent IM SDK (a service that can't run here):
 * the outcome of an IM request that answers with a value.
 */
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T data);
}
