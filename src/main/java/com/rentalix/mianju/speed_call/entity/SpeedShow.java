package com.rentalix.mianju.speed_call.entity;

import java.util.List;

/**
 * A woman's speed-match show and her real-person status: {errno, content, auth_status, auth_url,
 * price, data: {status, type, show_url, list: {img_url, video_url}}}.
 */
public class SpeedShow {

    /**
     * Field names match the JSON keys listed above; renaming one stops that key from being filled.
     */
    public int errno;
    public String content;
    /** "0" under review, "1" verified, "2" refused, "3" not yet, "4" exempt. */
    public String auth_status;
    /** The page that starts real-person verification. */
    public String auth_url;
    public String price;
    public DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public String getAuth_status() {
        return auth_status;
    }

    public String getAuth_url() {
        return auth_url;
    }

    public String getPrice() {
        return price;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The show itself. status and type are text codes, so compare them as strings such as "0", not
     * as numbers.
     */
    public static class DataBean {
        /** Review of the show: "-1" none, "0" under review, "1" passed, "2" refused. */
        public String status;
        /** "0" pictures, otherwise a video. */
        public String type;
        public String show_url;
        public ListBean list;

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getShow_url() {
            return show_url;
        }

        public ListBean getList() {
            return list;
        }

        /**
         * The show's media: img_url holds the pictures and video_url the video, in line with
         * DataBean.type.
         */
        public static class ListBean {
            public List<String> img_url;
            public String video_url;

            public List<String> getImg_url() {
                return img_url;
            }

            public String getVideo_url() {
                return video_url;
            }
        }
    }
}
