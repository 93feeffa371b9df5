package com.rentalix.mianju.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class EncodeUtil {

    /** UTF-8 URL decoding; text that isn't valid %-encoding comes back as it is. */
    public static String urlDecode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
