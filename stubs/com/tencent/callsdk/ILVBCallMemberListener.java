/*
 * Stand-in for com.tencent.callsdk.ILVBCallMemberListener of the Tencent call SDK (a service that
 * can't run here): a call member's camera and microphone turning on or off. With no devices here
 * the stand-in never reports such a change.
 */
package com.tencent.callsdk;

public interface ILVBCallMemberListener {
    void onCameraEvent(String identifier, boolean enable);

    void onMicEvent(String identifier, boolean enable);
}
