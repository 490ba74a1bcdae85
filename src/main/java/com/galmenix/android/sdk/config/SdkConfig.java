/*
 * Process-wide mutable switches read across the SDK; HHDoctor.init copies dev and isLogEnabled
 * from HHSDKOptions, and the rest keep these defaults until something assigns them.
 */
package com.galmenix.android.sdk.config;

import android.content.pm.ActivityInfo;

/**
 * The SDK's switches; the call init (InitLoader) sets those the server decides.
 */
public class SdkConfig {
    public static boolean isToast = true;
    public static int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public static boolean commentEnabled = true;
    public static boolean isUploadPhotosEnabled = true;
    public static boolean isLogEnabled;
    public static boolean dev;
    public static boolean simpleMode;

    /**
     * Dev tips show exactly when dev is set.
     */
    public static boolean showDevTips() {
        return dev;
    }

    public static boolean isSimpleMode() {
        return simpleMode;
    }
}
