package com.rentalix.mianju.common.api;

/** Payment addresses (the VIP products). Each is HttpApi.BASE_URL_HEAD + host + "/pay" + script. */
public class PayApi {
    private static final String MODULE = "/pay";
    private static PayApi instance;

    /**
     * Lazy singleton; having no fields, any instance builds the same URL.
     */
    public static PayApi getInstance() {
        if (instance == null) {
            instance = new PayApi();
        }
        return instance;
    }

    private static String url(String host, String script) {
        return HttpApi.BASE_URL_HEAD + host + MODULE + "/" + script + ".php";
    }

    public String GET_VIP_LIST(String host) {
        return url(host, "get_vip_list");
    }
}
