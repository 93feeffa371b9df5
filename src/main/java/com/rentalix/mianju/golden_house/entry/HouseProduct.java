package com.rentalix.mianju.golden_house.entry;

import java.util.List;

/**
 * The houses for sale, each with its rent prices: {errno, content, data: [product]}.
 */
public class HouseProduct {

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
     * One house for sale. price and old_price are text as sent, so parse them before any
     * arithmetic.
     */
    public static class DataBean {
        public String id;
        public String name;
        public String house_bg;
        /** Selection state of the buy screens. */
        public boolean choose;
        public List<PriceListBean> price_list;

        /**
         * One rent price of a house, with the same choose flag for its own selection.
         */
        public static class PriceListBean {
            public String id;
            public String name;
            public String price;
            public String old_price;
            /** Selection state of the buy screens. */
            public boolean choose;
        }
    }
}
