package com.rentalix.mianju.common.api;

/**
 * Visitor and relation list addresses. Each is HttpApi.BASE_URL_HEAD + host + "/friend" + script.
 */
public class FriendApi {
    private static final String MODULE = "/friend";
    private static FriendApi instance;

    public static FriendApi getInstance() {
        if (instance == null) {
            instance = new FriendApi();
        }
        return instance;
    }

    private static String url(String host, String script) {
        return HttpApi.BASE_URL_HEAD + host + MODULE + "/" + script + ".php";
    }

    public String GET_ACCESS_LIST(String host) {
        return url(host, "get_access_list");
    }
}
