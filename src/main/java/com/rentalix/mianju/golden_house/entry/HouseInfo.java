package com.rentalix.mianju.golden_house.entry;

/**
 * Answer of the house-info call: {errno, content, data: the house}.
 */
public class HouseInfo {

    public int errno;
    public String content;
    public DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    /** The house as the list shows it, with the product it was bought as. */
    public static class DataBean extends HouseList.DataBean.ListBean {
        /**
         * Gson fills the inherited house fields too, so one data object carries the house and its
         * product.
         */
        public String product_id;
    }
}
