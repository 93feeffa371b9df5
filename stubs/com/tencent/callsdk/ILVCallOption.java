/*
 * Stand-in for com.tencent.callsdk.ILVCallOption of the Tencent call SDK (a service that can't run
 * here): the settings of one call. The call manager stand-in reads the call type and the custom
 * parameter (the peer sees it as the incoming call's user info); the media settings are accepted
 * and have nothing to act on.
 */
package com.tencent.callsdk;

import com.tencent.ilivesdk.core.ILiveRoomOption;

public class ILVCallOption extends ILiveRoomOption {
    private int callType;
    private String customParam = "";

    public ILVCallOption(String hostId) {
    }

    public int getCallType() {
        return callType;
    }

    public String getCustomParam() {
        return customParam;
    }

    public ILVCallOption setCallType(int type) {
        callType = type;
        return this;
    }

    public ILVCallOption customParam(String param) {
        customParam = param == null ? "" : param;
        return this;
    }

    public ILVCallOption setMemberListener(ILVBCallMemberListener listener) {
        return this;
    }

    public ILVCallOption setOnlineCall(boolean online) {
        return this;
    }

    public ILVCallOption callTips(String tips) {
        return this;
    }

    @Override
    public ILVCallOption imsupport(boolean support) {
        super.imsupport(support);
        return this;
    }

    @Override
    public ILVCallOption controlRole(String role) {
        super.controlRole(role);
        return this;
    }

    @Override
    public ILVCallOption heartBeatInterval(int seconds) {
        super.heartBeatInterval(seconds);
        return this;
    }

    @Override
    public ILVCallOption autoCamera(boolean auto) {
        super.autoCamera(auto);
        return this;
    }

    @Override
    public ILVCallOption setRequestViewLisenter(onRequestViewListener listener) {
        super.setRequestViewLisenter(listener);
        return this;
    }
}
