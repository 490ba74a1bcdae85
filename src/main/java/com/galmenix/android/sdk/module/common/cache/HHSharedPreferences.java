/*
 * Keeps one app-wide SharedPreferences file in a static field, opened once by check. Until then,
 * writes and clear are silently dropped and reads return null.
 */
package com.galmenix.android.sdk.module.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's key-value store; check(context) opens it before the first read or write.
 */
public class HHSharedPreferences {
    private static SharedPreferences preferences;

    public static void check(Context context) {
        if (preferences == null && context != null) {
            // Uses the application context so that the static field holds no activity.
            preferences = context.getApplicationContext().getSharedPreferences("hh_sdk_preferences", Context.MODE_PRIVATE);
        }
    }

    public static void putString(String key, String value) {
        if (preferences != null) preferences.edit().putString(key, value).apply();
    }

    public static String getValue(String key) {
        return preferences == null ? null : preferences.getString(key, null);
    }

    public static void clear() {
        if (preferences != null) preferences.edit().clear().apply();
    }
}
