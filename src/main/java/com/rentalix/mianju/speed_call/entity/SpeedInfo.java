package com.rentalix.mianju.speed_call.entity;

import java.util.List;

/**
 * The speed-match room of one call type: {errno, content, video, data: {total_num, name_list,
 * isMoney_ok, quick_pay, price, gift}}.
 */
public class SpeedInfo {

    /**
     * The lobbies read data only when errno is 0; otherwise they show content.
     */
    public int errno;
    public String content;
    /** The user's own show video. */
    public String video;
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

    /**
     * Numbers arrive as strings and are shown as text, not parsed.
     */
    public static class DataBean {
        /** People matching now. */
        public String total_num;
        /** Names of recent matches. */
        public List<String> name_list;
        /** Whether the balance pays for a match. */
        public boolean isMoney_ok;
        /** Recharge data for SendGiftUtil when the balance is short. */
        public String quick_pay;
        /** Coins per minute. */
        public String price;
        /** The gift that can be sent during the call. */
        public GiftBean gift;

        public String getTotal_num() {
            return total_num;
        }

        public String getPrice() {
            return price;
        }

        public GiftBean getGift() {
            return gift;
        }

        public static class GiftBean {
            public String id;
            public String image;

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
