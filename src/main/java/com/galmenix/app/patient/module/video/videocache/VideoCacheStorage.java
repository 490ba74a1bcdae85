package com.galmenix.app.patient.module.video.videocache;

import android.content.Context;

import java.io.File;

/**
 * Where cached videos are kept: a folder in the app's cache directory.
 */
public class VideoCacheStorage {
    public static File getCacheDirectory(Context context) {
        File dir = new File(context.getCacheDir(), "video-cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
