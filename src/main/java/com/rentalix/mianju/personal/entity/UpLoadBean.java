package com.rentalix.mianju.personal.entity;

/**
 * A registered upload: its address in three sizes. update_status "" means the head photo is
 * applied at once, "1" that it waits for review.
 */
public class UpLoadBean {
    /**
     * A missing key leaves this null, which matches neither "" nor "1".
     */
    public String update_status;
    public String url;
    public String smallurl;
    public String midleurl;
}
