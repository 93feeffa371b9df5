package com.rentalix.mianju.common.api;

/**
 * Pre-call check address. Each is HttpApi.BASE_URL_HEAD + host + "/call" + script.
 */
public class CallApi {
    private static final String MODULE = "/call";
    /**
     * Created lazily without locking; it has no fields, so any copy builds the same URL.
     */
    private static CallApi instance;

    public static CallApi getInstance() {
        if (instance == null) {
            instance = new CallApi();
        }
        return instance;
    }

    private static String url(String host, String script) {
        return HttpApi.BASE_URL_HEAD + host + MODULE + "/" + script + ".php";
    }

    public String BEFOR_CALL_CHECK(String host) {
        return url(host, "befor_call_check");
    }
}
