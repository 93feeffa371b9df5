/*
 * Holds one parsed medal answer in private fields that are read only through getters. isSuccess
 * and isHasNoMoney wrap the two error codes callers branch on. Any other code counts as neither.
 * The data part pairs a total price text with a list of medals. Each medal gives its name, lit
 * picture and status, plus the id, name, picture and price of the gift tied to it.
 */
package com.rentalix.mianju.harem;

import java.util.List;

/**
 * The harem medal answer: {errno, content, quick_pay, data: {total_price, medalList}}. errno 0 is
 * success; 104 means the coins are short, and quick_pay then holds the recharge data.
 */
public class ConferringBean {

    /**
     * Starts at -1 so an answer with no errno reads as neither success nor short of coins.
     */
    private int errno = -1;
    private String content;
    /**
     * Kept as plain text. Only callers decide how to use it.
     */
    private String quick_pay;
    private DataBean data;

    public boolean isSuccess() {
        return errno == 0;
    }

    public boolean isHasNoMoney() {
        return errno == 104;
    }

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public String getQuick_pay() {
        return quick_pay;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String total_price;
        private List<MedalListBean> medalList;

        public String getTotal_price() {
            return total_price;
        }

        public List<MedalListBean> getMedalList() {
            return medalList;
        }

        /** A medal and the gift that lights it; medal_status 0 until lit. */
        public static class MedalListBean {
            private String medal_name;
            private String img_url_to_yes;
            /**
             * An int, unlike the string fields beside it, so callers can compare it as a number.
             */
            private int medal_status;
            private String gift_id;
            private String gift_name;
            private String gift_img;
            private String gift_price;

            public String getMedal_name() {
                return medal_name;
            }

            public String getImg_url_to_yes() {
                return img_url_to_yes;
            }

            public int getMedal_status() {
                return medal_status;
            }

            public String getGift_id() {
                return gift_id;
            }

            public String getGift_name() {
                return gift_name;
            }

            public String getGift_img() {
                return gift_img;
            }

            public String getGift_price() {
                return gift_price;
            }
        }
    }
}
