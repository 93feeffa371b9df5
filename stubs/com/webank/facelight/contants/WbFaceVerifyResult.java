/*
 * Stand-in for com.webank.facelight.contants.WbFaceVerifyResult of the Webank face SDK (a service
 * that can't run here): the outcome of one face check.
 */
package com.webank.facelight.contants;

public class WbFaceVerifyResult {
    private final boolean success;
    private final String orderNo;
    private final String sign;
    private final String liveRate;
    private final String similarity;
    private final String userImageString;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, String orderNo, String sign, String liveRate, String similarity,
                              String userImageString, WbFaceError error) {
        this.success = success;
        this.orderNo = orderNo;
        this.sign = sign;
        this.liveRate = liveRate;
        this.similarity = similarity;
        this.userImageString = userImageString;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSign() {
        return sign;
    }

    public String getLiveRate() {
        return liveRate;
    }

    public String getSimilarity() {
        return similarity;
    }

    public String getUserImageString() {
        return userImageString;
    }

    /** Null when the check succeeded. */
    public WbFaceError getError() {
        return error;
    }
}
