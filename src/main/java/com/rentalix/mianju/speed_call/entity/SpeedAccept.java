package com.rentalix.mianju.speed_call.entity;

/**
 * Answer to accepting a speed call: {errno, content, data: {call_time, quick_pay}}.
 */
public class SpeedAccept {

    /**
     * 0 answers the call; -5 means the balance is short (see SpeedAudioActivity.accept).
     */
    public int errno;
    public String content;
    public DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * call_time is used on errno 0, quick_pay on -5.
     */
    public static class DataBean {
        /** Seconds the balance pays for. */
        public String call_time;
        /** Recharge data for SendGiftUtil when the balance is short. */
        public String quick_pay;

        public String getCall_time() {
            return call_time;
        }

        public String getQuick_pay() {
            return quick_pay;
        }
    }
}
