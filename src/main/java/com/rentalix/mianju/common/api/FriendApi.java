package com.rentalix.mianju.common.api;

/**
 * Visitor, follow, blacklist and relation list addresses. Each is HttpApi.BASE_URL_HEAD + host + "/friend" + script.
 */
public class FriendApi {
    private static final String MODULE = "/friend";
    private static FriendApi instance;

    /**
     * Lazy singleton; having no fields, any instance builds the same URLs.
     */
    public static FriendApi getInstance() {
        if (instance == null) {
            instance = new FriendApi();
        }
        return instance;
    }

    /**
     * The host is not checked; a null host puts the text null into the URL through string
     * concatenation.
     */
    private static String url(String host, String script) {
        return HttpApi.BASE_URL_HEAD + host + MODULE + "/" + script + ".php";
    }

    public String GET_ACCESS_LIST(String host) {
        return url(host, "get_access_list");
    }

    public String GET_FOLLOW_LIST(String host) {
        return url(host, "get_follow_list");
    }

    public String FOLLOW_USER(String host) {
        return url(host, "follow_user");
    }

    public String CANCEL_FOLLOW_USER(String host) {
        return url(host, "cancel_follow_user");
    }

    public String SET_MEMO_NAME(String host) {
        return url(host, "set_memo_name");
    }

    public String DENIAL_USER(String host) {
        return url(host, "denial_user");
    }

    public String REVERT_DENIAL(String host) {
        return url(host, "revert_denial");
    }

    public String GET_RAND_SEND_USER_LIST(String host) {
        return url(host, "get_rand_send_user_list");
    }
}
