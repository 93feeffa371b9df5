package com.rentalix.mianju.personal.model;

/**
 * One album photo.
 */
public class PhotoModel {
    public String photoid;
    public String url;
}
