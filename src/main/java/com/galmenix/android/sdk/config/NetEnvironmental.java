package com.galmenix.android.sdk.config;

/**
 * Which server environment the app talks to.
 */
public final class NetEnvironmental {
    private static boolean sTest = false;

    private NetEnvironmental() {
    }

    public static boolean isTest() {
        return sTest;
    }

    /**
     * Address of a local replacement server taken from the "athena.server" system property, or
     * null when the property is not set. The network layer sends requests there when present.
     */
    public static String serverAddress() {
        return System.getProperty("athena.server");
    }
}
