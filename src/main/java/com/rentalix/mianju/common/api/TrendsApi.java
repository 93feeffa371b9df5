package com.rentalix.mianju.common.api;

/**
 * Post (trend) addresses. Each is HttpApi.BASE_URL_HEAD + host + "/trends" + script.
 */
public class TrendsApi {
    private static final String MODULE = "/trends";
    private static TrendsApi instance;

    /**
     * Lazy singleton; with no fields, any instance gives the same URLs.
     */
    public static TrendsApi getInstance() {
        if (instance == null) {
            instance = new TrendsApi();
        }
        return instance;
    }

    private static String url(String host, String script) {
        return HttpApi.BASE_URL_HEAD + host + MODULE + "/" + script + ".php";
    }

    public String ADD_TRENDS(String host) {
        return url(host, "add_trends");
    }

    public String DELETE_TREND(String host) {
        return url(host, "delete_trend");
    }

    public String EVALUATION_TREND(String host) {
        return url(host, "evaluation_trend");
    }

    /**
     * With HOST as the host this equals HttpApi.Trends.GET_TRENDSLIST_BYUSER; here a different
     * host may be passed.
     */
    public String GET_TRENDSLIST_BYUSER(String host) {
        return url(host, "get_trendslist_byuser");
    }

    public String UNLOCK_TREND(String host) {
        return url(host, "unlock_trend");
    }

    public String GET_TRENDSLIST(String host) {
        return url(host, "get_trendslist");
    }
}
