/*
 * Holds the feed reply that getSVMainList fills and SVFragmentAdapter shows: errno and content
 * report the outcome, and data lists the videos. Each DataBean is one video with its owner's
 * details, its counts kept as strings, the praise gift, the share text and the greetings.
 * ShortVideoGirlActivity sets isGirlPlay on the item it opens.
 */
package com.rentalix.mianju.douyin.entity;

import java.util.List;

/**
 * The short-video feed: {errno, content, data: [video]}.
 */
public class SVList {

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
        public String id;
        public String userid;
        public String img_url;
        public String video_url;
        public String content;
        public String nickname;
        public String is_online;
        /**
         * The counts are strings. ShortVedioFragment-style callers such as ShortVedioManFragment
         * parse total_video_praise and praise_xhn with toInt, add one after a praise and write
         * them back.
         */
        public String total_video_praise;
        public String total_video_praise_xhn;
        /** "1" man, "2" woman. */
        public String gender;
        public String age;
        public String city;
        public String smallheadpho;
        public String praise_xhn;
        /** Rank shown on the item. */
        public String top;
        /** Set by the feed's host on the item that is playing. */
        public boolean isGirlPlay;
        /**
         * Reached only through isFollow and setFollow.
         */
        private boolean follow;
        public GiftBean gift;
        public ShareBean share;
        public List<HelloListBean> hello_list;

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        /** The gift a "praise" sends. */
        public static class GiftBean {
            /**
             * ShortVedioManFragment.sendPraise passes this id to GiftsService.sendGift as the
             * gift.
             */
            public String id;
            public String image_xhn;
        }

        public static class ShareBean {
            public String title;
            public String body;
            public String imgurl;
            public String url;
        }

        /** One greeting shown as a bullet over the video. */
        public static class HelloListBean {
            private String content;
            private String headpho;
            private String gift_img;

            public String getContent() {
                return content;
            }

            public String getHeadpho() {
                return headpho;
            }

            public String getGift_img() {
                return gift_img;
            }
        }
    }
}
