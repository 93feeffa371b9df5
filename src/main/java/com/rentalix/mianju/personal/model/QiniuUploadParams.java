package com.rentalix.mianju.personal.model;

/**
 * An uploaded file as the backend registers it (sent as the upload_list JSON): kind ("image" or
 * "video"), size in bytes, stored key, hash and address.
 */
public class QiniuUploadParams {

    private String type;
    /**
     * The byte count as text, e.g. "204800" for a 200 KB file.
     */
    private String size;
    private String name;
    private String hash;
    private String imgUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
