package com.galmenix.android.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Date helpers. Days are "yyyy-MM-dd" and times "yyyy-MM-dd HH:mm:ss", both in the default time
 * zone. A timestamp of 0 stands for "not set" and formats as "".
 */
public final class HHDateUtils {
    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private HHDateUtils() {
    }

    public static String formatDay(long time) {
        if (time == 0) {
            return "";
        }
        return format(new Date(time), DAY_PATTERN);
    }

    public static String formatDay(Date date) {
        return formatDay(date, DAY_PATTERN);
    }

    /**
     * Formats date with the given pattern, e.g. "HH:mm". A null date gives "".
     */
    public static String formatDay(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return format(date, pattern);
    }

    public static String formatTime(long time) {
        return formatTime(time, TIME_PATTERN);
    }

    public static String formatTime(long time, String pattern) {
        if (time == 0) {
            return "";
        }
        return format(new Date(time), pattern);
    }

    /**
     * Parses a "yyyy-MM-dd" day. Text that does not parse (null, empty, a hint) gives 0.
     */
    public static long timeStr2Long(String day) {
        try {
            return timeStr2Long(day, DAY_PATTERN);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Parses text with the given pattern into milliseconds.
     *
     * @throws IllegalArgumentException when the text is null or does not match the pattern
     */
    public static long timeStr2Long(String time, String pattern) {
        if (time == null) {
            throw new IllegalArgumentException("time is null");
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unparseable time: \"" + time + "\"", e);
        }
    }

    /**
     * A duration in seconds as "mm:ss", or "HH:mm:ss" from one hour on, e.g. 75 gives "01:15".
     */
    public static String formatTimeFromLong(long seconds) {
        long s = Math.max(seconds, 0);
        long hours = s / 3600;
        long minutes = (s % 3600) / 60;
        long secs = s % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Splits a date for display: "year" ("2020"), "month" ("3月") and "day" ("05"). A null date
     * gives an empty map.
     */
    public static Map<String, String> formart(Date date) {
        Map<String, String> map = new HashMap<>();
        if (date == null) {
            return map;
        }
        map.put("year", format(date, "yyyy"));
        map.put("month", format(date, "M") + "月");
        map.put("day", format(date, "dd"));
        return map;
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
