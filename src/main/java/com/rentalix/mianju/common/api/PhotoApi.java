package com.rentalix.mianju.common.api;

import com.rentalix.mianju.app.MiChatApplication;

/**
 * Album addresses. Each is HttpApi.BASE_URL_HEAD + host + "/photo" + script.
 */
public class PhotoApi {
    private static final String MODULE = "/photo";
    private static PhotoApi instance;

    public static PhotoApi getInstance() {
        if (instance == null) {
            instance = new PhotoApi();
        }
        return instance;
    }

    private static String url(String host, String script) {
        return HttpApi.BASE_URL_HEAD + host + MODULE + "/" + script + ".php";
    }

    public String ADD_PHOTO(String host) {
        return url(host, "add_photo");
    }

    public String COVER_PHOTO(String host) {
        return url(host, "cover_photo");
    }

    public String DELETE_PHOTO(String host) {
        return url(host, "delete_photo");
    }

    public String EVALUATION_PHOTO(String host) {
        return url(host, "evaluation_photo");
    }

    public String GET_PHOTOLIST(String host) {
        return url(host, "get_photolist");
    }

    public String UNLOCK_PHOTO(String host) {
        return url(host, "unlock_photo");
    }

    /**
     * Reads HOST on every call, so unlike HttpApi's fixed constants it follows the current value.
     */
    public String ADD_SELF_PHOTO() {
        return url(MiChatApplication.HOST, "add_self_photo");
    }
}
