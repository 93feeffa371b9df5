package com.rentalix.mianju.chat.ExCallOption;

import com.tencent.callsdk.ILVCallOption;

/**
 * The settings of an outgoing call to hostId, of the given call type.
 */
public class ExCallOption extends ILVCallOption {

    public ExCallOption(String hostId, int callType) {
        super(hostId);
        // The call type is set at construction, so every option carries one.
        setCallType(callType);
    }
}
