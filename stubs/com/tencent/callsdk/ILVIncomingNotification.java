/*
 * Stand-in for com.tencent.callsdk.ILVIncomingNotification of the Tencent call SDK (a service that
 * can't run here): who is calling, the caller's custom parameter, and when the call was made.
 */
package com.tencent.callsdk;

public class ILVIncomingNotification {
    private final String sponsorId;
    private final String userInfo;
    private final long timeStamp;

    public ILVIncomingNotification(String sponsorId, String userInfo, long timeStamp) {
        this.sponsorId = sponsorId;
        this.userInfo = userInfo;
        this.timeStamp = timeStamp;
    }

    public String getSponsorId() {
        return sponsorId;
    }

    public String getUserInfo() {
        return userInfo;
    }

    /** Seconds since the epoch. */
    public long getTimeStamp() {
        return timeStamp;
    }
}
