package com.rentalix.mianju.golden_house.entry;

import java.util.List;

/**
 * A house's feed of posts: {errno, content, data: [post]}.
 */
public class HouseItem {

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

    public static class DataBean {
        /** The post kind as a decimal number; it picks the row layout. */
        public String blog_type;
        /**
         * created_time is kept as the text the answer sends.
         */
        public String created_time;
        public String nickname;
        public String my_nickname;
        public String content;
        /**
         * The pictures of a post, one per grid cell. This is null when the answer has no media
         * key.
         */
        public List<MediaBean> media;

        /**
         * One picture of a post. Its url goes straight to the image loader.
         */
        public static class MediaBean {
            public String url;
        }
    }
}
