package com.rentalix.mianju.golden_house.entry;

/**
 * Answer of the house-info call ({errno, content}); only the service reads it.
 */
public class HouseInfo {

    public int errno;
    public String content;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }
}
