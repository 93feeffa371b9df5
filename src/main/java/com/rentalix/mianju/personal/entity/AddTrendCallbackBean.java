package com.rentalix.mianju.personal.entity;

/**
 * A post just added: its id and time (seconds since the epoch).
 */
public class AddTrendCallbackBean {
    public String trendid;
    /**
     * dateline is a string of seconds; parse it before doing any arithmetic.
     */
    public String dateline;
}
