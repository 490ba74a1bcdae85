/*
 * Converts server time strings in the "yyyy-MM-dd HH:mm:ss" form into expiry checks and display
 * text for cards. Each helper catches any parse failure, logs it and returns a neutral value:
 * false or an empty string.
 */
package com.galmenix.app.patient.module.card.data;

import android.util.Log;

import com.galmenix.android.sdk.utils.HHDateUtils;

import java.util.Date;

public class CardTimeUtils {
    static boolean isExpired(String endTime) {
        try {
            long time = HHDateUtils.timeStr2Long(endTime, "yyyy-MM-dd HH:mm:ss");
            // Strictly later: at exactly the end instant the card is not expired yet.
            return System.currentTimeMillis() > time;
        } catch (Exception e) {
            Log.w("HH", e.getMessage());
        }
        return false;
    }

    static String formatTimeRange(String start, String end) {
        try{
            long time = HHDateUtils.timeStr2Long(start, "yyyy-MM-dd HH:mm:ss");
            String s1 = HHDateUtils.formatDay(time);
            // Only the start time supplies the day text, and the end time adds only its clock
            // time. A start at 09:30 and an end at 10:00 gives the day text, two spaces, then
            // "09:30~10:00".
            String s2 = HHDateUtils.formatDay(new Date(time), "HH:mm");

            long e = HHDateUtils.timeStr2Long(end, "yyyy-MM-dd HH:mm:ss");
            String e2 = HHDateUtils.formatDay(new Date(e), "HH:mm");
            return s1 + "  " + s2 + "~" + e2;
        }catch (Exception e){
            Log.e("HH",e.getMessage());
        }

        return "";
    }
}
