package com.rentalix.mianju.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static String format(String pattern, long millis) {
        // A new formatter for each call, as SimpleDateFormat is not thread-safe; times are in the
        // device's time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** A time in seconds since the epoch as "yyyy-MM-dd HH:mm". */
    public static String second2String(long second) {
        // Seconds are scaled to milliseconds, e.g. 1 s -> 1000 ms.
        return format("yyyy-MM-dd HH:mm", second * 1000);
    }

    /** A time in milliseconds as "yyyy-MM-dd HH:mm:ss". */
    public static String getTimeStr(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /**
     * How long ago millis was: 刚刚 under a minute, N分钟前 under an hour, 今天 HH:mm or
     * 昨天 HH:mm, else the date. A time in the future shows as its date.
     */
    public static String getFriendlyTimeSpanByNow(long millis) {
        long now = System.currentTimeMillis();
        long span = now - millis;
        if (span >= 0) {
            if (span < 60 * 1000) {
                return "刚刚";
            }
            if (span < 60 * 60 * 1000) {
                // Whole minutes, rounded down: a span of 119 s shows 1分钟前.
                return span / (60 * 1000) + "分钟前";
            }
            // Today starts at local midnight of now; yesterday starts 24 h before that.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(now);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            long todayStart = cal.getTimeInMillis();
            if (millis >= todayStart) {
                return format("今天 HH:mm", millis);
            }
            if (millis >= todayStart - 24 * 60 * 60 * 1000) {
                return format("昨天 HH:mm", millis);
            }
        }
        return format("yyyy-MM-dd", millis);
    }
}
