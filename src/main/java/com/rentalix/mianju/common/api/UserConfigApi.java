/*
 * Builds the addresses of the per-user settings scripts from a host the caller passes in, through
 * one lazily created shared instance, like UserApi and UploadApi.
 */
package com.rentalix.mianju.common.api;

/**
 * Per-user settings, feedback and account deletion addresses. Each is HttpApi.BASE_URL_HEAD + host + "/userconfig" + script.
 */
public class UserConfigApi {
    private static final String MODULE = "/userconfig";
    private static UserConfigApi instance;

    public static UserConfigApi getInstance() {
        if (instance == null) {
            instance = new UserConfigApi();
        }
        return instance;
    }

    /**
     * Host "h" and script "user_return" give BASE_URL_HEAD + "h/userconfig/user_return.php".
     */
    private static String url(String host, String script) {
        return HttpApi.BASE_URL_HEAD + host + MODULE + "/" + script + ".php";
    }

    public String EXIT_DETELE(String host) {
        return url(host, "exit_detele");
    }

    public String GET_USER_CONFIG(String host) {
        return url(host, "get_user_config");
    }

    public String SET_USER_CONFIG(String host) {
        return url(host, "set_user_config");
    }

    public String USER_RETURN(String host) {
        return url(host, "user_return");
    }
}
