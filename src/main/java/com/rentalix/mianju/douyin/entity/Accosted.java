package com.rentalix.mianju.douyin.entity;

import java.util.List;

/**
 * Answer of the "interested in me" list: {errno, content, data: who greeted on which video}.
 */
public class Accosted {

    /**
     * Callers treat 0 as success; any other value makes content an error message.
     */
    public int errno;
    public String content;
    public List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public static class DataBean {
        public String user_id;
        public String nickname;
        public String headpho;
        public String content;
        public String time;
        public String video_id;
    }
}
