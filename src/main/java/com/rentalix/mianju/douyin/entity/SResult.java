package com.rentalix.mianju.douyin.entity;

/**
 * The bare answer {errno, content} of a write call; callers check errno themselves.
 */
public class SResult {

    public int errno;
    /**
     * Callers show content on success and failure alike.
     */
    public String content;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }
}
