/*
 * Holds one parsed album answer in private fields exposed only by getters. It has an error code, a
 * message and the photos as PhotoModel entries.
 */
package com.rentalix.mianju.home.entity;

import com.rentalix.mianju.personal.model.PhotoModel;

import java.util.List;

/**
 * The signed-in user's album: {errno, content, data: [photo]}.
 */
public class MyPhotoBean {

    private int errno;
    private String content;
    private List<PhotoModel> data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public List<PhotoModel> getData() {
        return data;
    }
}
