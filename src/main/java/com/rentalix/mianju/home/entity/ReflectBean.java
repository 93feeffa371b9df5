package com.rentalix.mianju.home.entity;

/**
 * A cash-out product's details: the whole answer {errno, content}; only the service reads it.
 */
public class ReflectBean {

    /**
     * errno stays 0 when the answer lacks the key, which is the same value a good answer has.
     */
    public int errno;
    public String content;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }
}
