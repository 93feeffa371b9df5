package com.rentalix.mianju.home.entity;

/**
 * A banner ad placed between the users of the home list.
 */
public class HomeAdBean {

    /**
     * Only this inner class carries fields, and the outer class holds none.
     */
    public static class DataBean {
        private String ad_img_url;
        private String jump_url;
        /** Height of the ad; empty for the default. */
        private String height;

        public String getAd_img_url() {
            return ad_img_url;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getHeight() {
            return height;
        }
    }
}
