package com.rentalix.mianju.personal.entity;

/**
 * Real-person verification: status (0 under review, 1 verified, 2 not verified), the head photo
 * and selfie on file, and the page to verify on.
 */
public class AuthStatusBean {

    /**
     * An unset status is 0, the value that means under review.
     */
    private int status;
    private String avatar;
    private String photo;
    private String url;

    public int getStatus() {
        return status;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUrl() {
        return url;
    }
}
