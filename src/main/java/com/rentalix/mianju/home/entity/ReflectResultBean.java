package com.rentalix.mianju.home.entity;

/**
 * Answer to a cash-out request; errno is kept as text and "0" is success.
 */
public class ReflectResultBean {

    /**
     * errno is text, not a number, so compare it with the string "0". A missing key leaves it
     * null.
     */
    private String errno;
    private String content;

    public String getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }
}
