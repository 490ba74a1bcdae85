package com.galmenix.android.sdk.uikit.utils;

import android.app.Activity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class HHStatusBarHelper {
    /**
     * Lays the screen under a transparent status bar.
     */
    public static void translucent(Activity activity) {
        QMUIStatusBarHelper.translucent(activity);
    }

    /**
     * Dark status bar icons on a light background.
     */
    public static void setStatusBarLightMode(Activity activity) {
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }
}
