package com.rentalix.mianju.chat.model;

/**
 * The missed calls of one user: how many, and when the last one came (seconds).
 */
public class MissCallRecordBean {
    private String userId;
    private int num;
    private long time;

    /**
     * The bean has no setters, so a changed count or time needs a new bean.
     */
    public MissCallRecordBean(String userId, int num, long time) {
        this.userId = userId;
        this.num = num;
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public int getNum() {
        return num;
    }

    public long getTime() {
        return time;
    }
}
