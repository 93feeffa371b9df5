/*
 * Stand-in for com.tencent.callsdk.ILVIncomingListener of the Tencent call SDK (a service that
 * can't run here): a new call is ringing.
 */
package com.tencent.callsdk;

public interface ILVIncomingListener {
    void onNewIncomingCall(int callId, int callType, ILVIncomingNotification notification);
}
