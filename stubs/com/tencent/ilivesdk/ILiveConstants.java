/*
 * Stand-in for com.tencent.ilivesdk.ILiveConstants of the Tencent iLive SDK (a service that can't
 * run here): the camera ids that ILiveRoomManager.switchCamera takes.
 */
package com.tencent.ilivesdk;

public class ILiveConstants {
    public static final int FRONT_CAMERA = 0;
    public static final int BACK_CAMERA = 1;
}
