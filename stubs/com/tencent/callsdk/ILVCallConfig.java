/*
 * Stand-in for com.tencent.callsdk.ILVCallConfig of the Tencent call SDK (a service that can't run
 * here): how long an unanswered call rings and whether a second call gets a busy answer by itself.
 */
package com.tencent.callsdk;

public class ILVCallConfig {
    private int timeOut = 30;
    private boolean autoBusy;

    /** Seconds an unanswered call rings before it ends as timed out. */
    public ILVCallConfig setTimeOut(int seconds) {
        timeOut = seconds;
        return this;
    }

    public ILVCallConfig setAutoBusy(boolean autoBusy) {
        this.autoBusy = autoBusy;
        return this;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public boolean isAutoBusy() {
        return autoBusy;
    }
}
