package com.rentalix.mianju.home.entity;

/**
 * The choices of a man's harem page: the whole answer {errno, content}; only the service reads it.
 */
public class SelectConcubinageBean {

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
