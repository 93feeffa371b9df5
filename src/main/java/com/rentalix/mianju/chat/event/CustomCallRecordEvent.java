package com.rentalix.mianju.chat.event;

/**
 * A call record to show in the open chat: the call type (1000 video, 1001 voice), its text and
 * the peer's id.
 */
public class CustomCallRecordEvent {

    /**
     * callType takes the CustomMessage.ACTION_CALL_VIDEO or ACTION_CALL_AUDIO value.
     */
    public int callType;
    public String desc;
    public String userId;

    public CustomCallRecordEvent(int callType, String desc, String userId) {
        this.callType = callType;
        this.desc = desc;
        this.userId = userId;
    }
}
