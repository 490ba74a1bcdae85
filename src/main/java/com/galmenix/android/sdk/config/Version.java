package com.galmenix.android.sdk.config;

/**
 * Process-wide holder of the common version string the application reports.
 */
public final class Version {
    private static volatile String sCommonV;

    private Version() {
    }

    public static void setCommonV(String commonV) {
        sCommonV = commonV;
    }

    public static String getCommonV() {
        return sCommonV;
    }
}
