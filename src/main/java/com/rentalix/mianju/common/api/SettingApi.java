package com.rentalix.mianju.common.api;

/**
 * App setting, say-list and upgrade addresses. Each is HttpApi.BASE_URL_HEAD + host + "/setting" + script.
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

    /**
     * SayHellowActivity uses this exact string as the storage key for its greetings, so changing
     * it strands greetings already stored.
     */
    public String GET_SAY_LIST(String host) {
        return url(host, "get_say_list");
    }

    public String UPGRADE_INFO(String host) {
        return url(host, "upgrade_info");
    }
}
