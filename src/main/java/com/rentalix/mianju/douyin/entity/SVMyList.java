package com.rentalix.mianju.douyin.entity;

import java.util.List;

/**
 * A user's own short videos: {errno, content, data: [video]}.
 */
public class SVMyList {

    /**
     * Every field is kept as the text or number the answer sends, and a missing key leaves it null
     * or 0.
     */
    public int errno;
    public String content;
    public List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One of the user's videos. status is text, so compare it with "0", "1" or "2" as strings.
     */
    public static class DataBean {
        public String id;
        public String praise;
        public String praise_xhn;
        public String gift_img;
        public String img_url;
        /** "0" under review, "1" passed, "2" refused. */
        public String status;
    }
}
