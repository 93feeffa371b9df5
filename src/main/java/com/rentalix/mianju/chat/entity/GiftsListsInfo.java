package com.rentalix.mianju.chat.entity;

import com.google.gson.Gson;
import com.rentalix.mianju.common.base.BaseHttpService;
import com.rentalix.mianju.common.base.ResponseResult;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The gift panel of one mode: gifts by tab name (in the server's order), red packets, the
 * user's coins and the floating entries of the call screens.
 */
public class GiftsListsInfo {

    /**
     * The LinkedHashMap keeps the tabs in the order the JSON lists them.
     */
    public LinkedHashMap<String, List<GiftBean>> allgifts;
    public List<GiftBean> redPacketList;
    public String money;
    public List<FloatingWindow> floating_window;

    /**
     * Reads a gift-list answer (as cached or as received); null when it is empty, not a
     * success, or has no data.
     */
    public static GiftsListsInfo PaseJsonData(String response) {
        if (response == null || response.isEmpty()) {
            return null;
        }
        try {
            ResponseResult result = BaseHttpService.parseResponseResult(response);
            // The data must be a JSON object. An array or a primitive gives null.
            if (!result.isSuccess() || result.getJsonData() == null || !result.getJsonData().isJsonObject()) {
                return null;
            }
            return new Gson().fromJson(result.getJsonData(), GiftsListsInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static class GiftBean {
        public String id;
        public String name;
        /** The gift's picture. */
        public String url;
        public String price;
        /** HTML note shown under the gift. */
        public String hint;
        /** The count offered first. */
        public String defaultnum;
    }

    public static class FloatingWindow {
        public String img;
        public String url;
    }
}
