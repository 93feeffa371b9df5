package com.rentalix.mianju.speed_call.entity;

import java.util.List;

/**
 * People waiting for a speed match: {errno, content, data: [person]}. The person list also goes
 * back to the server as the request's user_list.
 */
public class Speedpeoples {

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
     * One waiting person. The list goes back as user_list, so these field names are also the keys
     * the server reads.
     */
    public static class DataBean {
        public String user_id;
        public String nickname;
        public String headpho;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }
    }
}
