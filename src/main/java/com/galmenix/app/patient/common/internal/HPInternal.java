package com.galmenix.app.patient.common.internal;

import android.content.Context;

/**
 * App-wide values the SDK is set up with: the common version sent with each request and the
 * push configuration (none: the app registers no push channel).
 */
public class HPInternal {
    private static String commonVersion = "";

    public static void init(Context context) {
        try {
            commonVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            commonVersion = "";
        }
    }

    public static String getCommonVersion() {
        return commonVersion;
    }

    public static Object getPushConfig() {
        return null;
    }
}
