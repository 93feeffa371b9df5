package com.rentalix.mianju.home.entity;

/**
 * The floating gift entry of the call screens: its picture and the link it opens.
 */
public class GiftFloatBean {
    /**
     * Both fields are plain text from the answer, and either is null when its key is missing.
     */
    public String img;
    public String url;
}
