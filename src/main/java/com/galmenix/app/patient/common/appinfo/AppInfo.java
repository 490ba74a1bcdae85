package com.galmenix.app.patient.common.appinfo;

import android.content.Context;

import com.galmenix.android.uikit.ContextHolder;

public class AppInfo {
    /**
     * The installed version name, or an empty string before any context is known.
     */
    public static String getAppVersion() {
        Context context = ContextHolder.getContext();
        if (context == null) return "";
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
