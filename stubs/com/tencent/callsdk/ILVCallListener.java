/*
 * Stand-in for com.tencent.callsdk.ILVCallListener of the Tencent call SDK (a service that can't
 * run here): a call's status changes, as ILVCallManager delivers them.
 */
package com.tencent.callsdk;

public interface ILVCallListener {
    void onCallEstablish(int callId);

    void onCallEnd(int callId, int endResult, String endInfo);

    void onException(int iExceptionId, int errCode, String errMsg);
}
