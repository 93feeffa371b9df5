package com.rentalix.mianju.login.entity;

import java.util.List;

/**
 * The head photo uploaded at registration, in three sizes, and the nickname chosen with it.
 */
public class UploadPicture {

    /**
     * The nickname chosen together with the photo.
     */
    private String name;
    private List<DataBean> data;

    public String getName() {
        return name;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry holds one photo's URLs in three sizes.
     */
    public static class DataBean {
        private String large_url;
        private String midle_url;
        private String small_url;

        public String getLarge_url() {
            return large_url;
        }

        public String getMidle_url() {
            return midle_url;
        }

        public String getSmall_url() {
            return small_url;
        }
    }
}
