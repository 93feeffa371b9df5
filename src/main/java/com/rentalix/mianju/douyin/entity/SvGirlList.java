/*
 * Holds one parsed answer for a list of short videos. The top level has an error code, a message
 * and a data part. The data part holds the video entries, the banners and a count. Each video
 * entry has its poster's details, its picture and status, a greeting text and gift, and its own
 * nested list of greetings. Each greeting names its sender and may carry a gift picture flagged by
 * isGift.
 */
package com.rentalix.mianju.douyin.entity;

import java.util.List;

/**
 * A woman's short videos with the greetings they got:
 * {errno, content, data: {list, banner, new_hello}}.
 */
public class SvGirlList {

    /**
     * The getters read these public fields directly, so either way of access gives the same value.
     */
    public int errno;
    public String content;
    public DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<ListBean> list;
        public List<BannerBean> banner;
        /** Greetings not seen yet. */
        public int new_hello;

        public static class BannerBean {
            public String img;
            public String url;
        }

        public static class ListBean {
            public String nickname;
            public String content;
            public String headpho;
            public String img_url;
            public String user_id;
            public String time;
            /** "0" under review, "1" passed. */
            public String video_status;
            public String gift_img;
            public String hello_text;
            public String hello_gift;
            /**
             * Each video carries its own greetings, so greetings are grouped per video rather than
             * in one flat list under data.
             */
            public List<HelloListBean> hello_list;

            public static class HelloListBean {
                public String headpho;
                public String time;
                public String content;
                public String nickname;
                public String user_id;
                public String gift_img;
                public boolean isGift;
            }
        }
    }
}
