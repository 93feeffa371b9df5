package com.rentalix.mianju.chat.ExCallOption;

import com.tencent.callsdk.ILVCallOption;

/**
 * The settings with which an incoming call from hostId, of the given call type, is answered.
 */
public class ExCallAcceptOption extends ILVCallOption {

    public ExCallAcceptOption(String hostId, int callType) {
        super(hostId);
        setCallType(callType);
    }

    /**
     * This is overridden only to return this type, so chained calls keep the ExCallAcceptOption
     * type.
     */
    @Override
    public ExCallAcceptOption callTips(String tips) {
        super.callTips(tips);
        return this;
    }
}
