package com.rentalix.mianju.home.entity;

/**
 * A user's medal wall, or one medal's data: the whole answer {errno, content}; only the service reads it.
 */
public class OtherUserInfoHonors {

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
