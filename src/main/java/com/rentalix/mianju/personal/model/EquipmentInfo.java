/*
 * Holds the device sign-in answer after JSON parsing: errno and content describe the outcome, and
 * data carries the account fields. Every field is read through a getter.
 */
package com.rentalix.mianju.personal.model;

/**
 * The device sign-in answer: {errno, content, data: {userid, usersig, pwd, sex}}.
 */
public class EquipmentInfo {

    private int errno;
    private String content;
    private DataBean data;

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
     * Any field missing from the answer stays null.
     */
    public static class DataBean {
        private String userid;
        private String usersig;
        private String pwd;
        private String sex;

        public String getUserid() {
            return userid;
        }

        public String getUsersig() {
            return usersig;
        }

        public String getPwd() {
            return pwd;
        }

        public String getSex() {
            return sex;
        }
    }
}
