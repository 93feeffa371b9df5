/*
 * Small string helpers: an empty check, millisecond durations shown as clock text, and random
 * codes of capital letters and digits.
 */
package com.rentalix.mianju.utils;

import java.util.Locale;
import java.util.Random;

public class StringUtil {

    private static final String RANDOM_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final Random RANDOM = new Random();

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** Milliseconds as "hh:mm:ss". */
    public static String ms2HMS(int ms) {
        int seconds = ms / 1000;
        // ms is truncated to whole seconds first; e.g. 3725999 ms gives 3725 s, which formats as
        // "01:02:05".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Milliseconds as "mm:ss" (minutes are not capped at 59). */
    public static String ms2MS(int ms) {
        int seconds = ms / 1000;
        // e.g. 3725000 ms gives 62 minutes and 5 seconds, shown as "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** length random digits and capital letters. */
    public static String getStringRandom(int length) {
        // A length of 0 gives ""; a negative length makes the StringBuilder constructor throw.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 36 in RANDOM_CHARS by one shared Random.
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }
}
