package com.rentalix.mianju.home.entity;

/**
 * Answer to a greeting with a gift: {errno, content, data: {gift_url, say_msg, gift_id, gift_name}}.
 */
public class SayHelloBean {

    public int errno;
    public String content;
    /**
     * The field is named data to match the answer's key, even though its type is DateBean.
     */
    public DateBean data;

    public static class DateBean {
        public String gift_url;
        public String say_msg;
        public String gift_id;
        public String gift_name;
    }
}
