package com.rentalix.mianju.login.entity;

/**
 * The "data" of a blocked account's answer: the account to sign in again with, the notice, and
 * the customer-service link.
 */
public class CustomerBean {

    /**
     * These fields have no setters and are filled from the answer's data under these names.
     */
    private String userid;
    private String pwd;
    private String sex;
    private String usersig;
    private String message;
    private String gotourl;

    public String getUserid() {
        return userid;
    }

    public String getPwd() {
        return pwd;
    }

    public String getSex() {
        return sex;
    }

    public String getUsersig() {
        return usersig;
    }

    public String getMessage() {
        return message;
    }

    public String getGotourl() {
        return gotourl;
    }
}
