package com.rentalix.mianju.login.entity;

import java.util.List;

/**
 * The accounts behind a list of ids: {errno, content, data: [account]}.
 */
public class IdBean {

    public int errno;
    public String content;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * Every value arrives as a string, numbers included.
         */
        public String user_id;
        public String nickname;
        public String headpho;
        /** "1" man, "2" woman. */
        public String sex;
        /** A man's coins. */
        public String gold;
        /** A woman's points. */
        public String jifen;
    }
}
