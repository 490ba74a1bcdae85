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
}
