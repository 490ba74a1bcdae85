/*
 * Shares one HttpProxyCacheServer across the app and builds file paths for cached videos. The
 * server is created on the first getProxy call and reused after that. The path helpers name each
 * file by the MD5-based name of its URL inside the VideoCacheStorage directory.
 */
package com.galmenix.app.patient.module.video.videocache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.Md5FileNameGenerator;

import java.io.File;

public class VideoCacheHelper {
    /**
     * Null until the first getProxy call creates it.
     */
    private static HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        HttpProxyCacheServer server = proxy;
        if (server == null) {
            server = createProxy(context);
            proxy = server;
        }
        return server;
    }

    private static HttpProxyCacheServer createProxy(Context context) {
        // 1024 * 1024 * 1024 bytes caps the cache at 1 GiB.
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(1024 * 1024 * 1024)
                .build();
    }

    public static String getCachePath(Context context, String url) {
        // The same URL always yields the same file name, so the path can be computed without the
        // server.
        String fileName = new Md5FileNameGenerator().generate(url);
        return VideoCacheStorage.getCacheDirectory(context.getApplicationContext()).getAbsolutePath() + File.separator + fileName;
    }

    public static String getDownloadPath(Context context, String url) {
        String fileName = new Md5FileNameGenerator().generate(url);
        // Same path as getCachePath with ".download" appended.
        return VideoCacheStorage.getCacheDirectory(context.getApplicationContext()).getAbsolutePath() + File.separator + fileName + ".download";
    }
}
