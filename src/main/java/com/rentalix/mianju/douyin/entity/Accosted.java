package com.rentalix.mianju.douyin.entity;

/**
 * Answer of the "interested in me" list ({errno, content}); only the service reads it.
 */
public class Accosted {

    public int errno;
    public String content;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }
}
