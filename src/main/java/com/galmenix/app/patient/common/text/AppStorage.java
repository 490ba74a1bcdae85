package com.galmenix.app.patient.common.text;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public class AppStorage {
    /**
     * The external cache directory, or the internal one when no external storage is mounted.
     */
    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
