package com.rentalix.mianju.personal.entity;

/**
 * A photo added to the album: its id and address.
 */
public class AddPhotoCallbackBean {
    /**
     * photoid is kept as text, not as a number.
     */
    public String photoid;
    public String url;
}
