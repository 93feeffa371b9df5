/*
 * Stand-in for com.tencent.ilivesdk.core.ILiveRoomOption of the Tencent iLive SDK (a service that
 * can't run here): the settings of a media room. With no media here they are accepted and have
 * nothing to act on.
 */
package com.tencent.ilivesdk.core;

import com.tencent.av.sdk.AVView;

public class ILiveRoomOption {
    public interface onRequestViewListener {
        void onComplete(String[] identifierList, AVView[] views, int count, int code, String errInfo);
    }

    public ILiveRoomOption imsupport(boolean support) {
        return this;
    }

    public ILiveRoomOption controlRole(String role) {
        return this;
    }

    public ILiveRoomOption heartBeatInterval(int seconds) {
        return this;
    }

    public ILiveRoomOption autoCamera(boolean auto) {
        return this;
    }

    public ILiveRoomOption setRequestViewLisenter(onRequestViewListener listener) {
        return this;
    }
}
