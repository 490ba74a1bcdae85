package com.galmenix.app.patient.common.text;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The time label of a message: today "HH:mm", yesterday "昨天 HH:mm", this year "MM-dd HH:mm",
 * otherwise the full date. A time of 0 or less gives "".
 */
public class MessageTimeFormatter {
    public static String format(long time, boolean fullDate) {
        if (time <= 0) return "";
        if (fullDate) return pattern("yyyy-MM-dd HH:mm", time);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DATE, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + pattern("HH:mm", time);
        }
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) return pattern("yyyy-MM-dd HH:mm", time);
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return pattern("HH:mm", time);
        return pattern("MM-dd HH:mm", time);
    }

    private static String pattern(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
