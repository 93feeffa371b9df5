package com.rentalix.mianju.utils;

/**
 * Kinds of the links the server puts in menus and dialogs: "chat://" opens a chat with customer
 * service (chat://ID or chat://?userid=ID), "in://" opens a screen of the app.
 */
public class CheckValidUtil {

    private static final String CHAT = "chat://";
    private static final String IN = "in://";

    public static boolean isCustomerServiceOnline(String url) {
        return url != null && url.startsWith(CHAT);
    }

    /** The customer-service user id of a chat:// link, or "" for another link. */
    public static String getCustomerServiceOnline(String url) {
        // A null url also gives "".
        if (!isCustomerServiceOnline(url)) {
            return "";
        }
        String rest = url.substring(CHAT.length());
        int query = rest.indexOf('?');
        if (query < 0) {
            return rest;
        }
        for (String pair : rest.substring(query + 1).split("&")) {
            if (pair.startsWith("userid=")) {
                return pair.substring("userid=".length());
            }
        }
        return rest.substring(0, query);
    }

    public static boolean isIntermal(String url) {
        return url != null && url.startsWith(IN);
    }

    /** The settings screen link. */
    public static boolean isSetting(String url) {
        return url != null && url.startsWith(IN + "settings");
    }
}
