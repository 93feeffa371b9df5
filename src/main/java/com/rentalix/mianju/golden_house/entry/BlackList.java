package com.rentalix.mianju.golden_house.entry;

import java.util.List;

/**
 * The women a man has put in the black house: {errno, content, data: [entry]}.
 */
public class BlackList {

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
     * One woman in the black house. All fields are text as sent, and black_time is not parsed
     * here.
     */
    public static class DataBean {
        /** The house id. */
        public String id;
        public String to_user_id;
        public String girl_name;
        public String girl_head;
        public String black_time;
    }
}
