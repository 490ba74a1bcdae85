package com.galmenix.app.patient.common.text;

import android.content.Context;

import java.io.File;

public class AppStorage {
    /**
     * The app's external cache folder, or the internal one when there is no external storage.
     */
    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
