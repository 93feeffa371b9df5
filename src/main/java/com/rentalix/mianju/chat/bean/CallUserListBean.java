package com.rentalix.mianju.chat.bean;

/**
 * One incoming call of the current session: its call id and the caller.
 */
public class CallUserListBean {
    /**
     * This is a plain holder: callId is 0 and userId is null until the setters run.
     */
    private int callId;
    private String userId;

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
