/*
 * Stand-in for com.tencent.ilivesdk.core.ILiveRoomManager of the Tencent iLive SDK (a service that
 * can't run here): there is no camera, microphone or media room, so the beauty filters, the camera
 * switch and the microphone switch have nothing to act on and leaving the room succeeds at once.
 */
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.ILiveCallBack;

public class ILiveRoomManager {
    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    public int enableBeauty(float value) {
        return 0;
    }

    public int enableWhite(float value) {
        return 0;
    }

    /** Takes ILiveConstants.FRONT_CAMERA or BACK_CAMERA; there is no camera to switch. */
    public int switchCamera(int cameraId) {
        return 0;
    }

    /** Turns the microphone on or off; there is no microphone. */
    public int enableMic(boolean enable) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    public int quitRoom(final ILiveCallBack callBack) {
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(0);
                }
            });
        }
        return 0;
    }
}
