package com.rentalix.mianju.common.api;

/**
 * App setting addresses. Each is HttpApi.BASE_URL_HEAD + host + "/setting" + script.
 */
public class SettingApi {
    private static final String MODULE = "/setting";
    private static SettingApi instance;

    public static SettingApi getInstance() {
        if (instance == null) {
            instance = new SettingApi();
        }
        return instance;
    }

    private static String url(String host, String script) {
        return HttpApi.BASE_URL_HEAD + host + MODULE + "/" + script + ".php";
    }

    public String GET_HOT_HEART_INFO(String host) {
        return url(host, "get_hot_heart_info");
    }
}
