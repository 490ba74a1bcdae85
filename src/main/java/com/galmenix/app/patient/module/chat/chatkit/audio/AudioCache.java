/*
 * Maps voice-message sources to local files and remembers their duration text. A network URL
 * becomes a file in an "audio" folder under the app cache directory, named by
 * HHStringUtils.getSHA1 of the URL. Any other non-empty string is treated as a local path already.
 * The duration map is static and shared by every caller for the life of the process.
 */
package com.galmenix.app.patient.module.chat.chatkit.audio;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.galmenix.android.sdk.utils.HHStringUtils;
import com.galmenix.app.patient.common.text.AppStorage;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.HashMap;

public class AudioCache {
    /**
     * Keyed by the path as bound to the view (URL or local path), with the display text as the
     * value. Nothing here ever removes an entry.
     */
    private static HashMap<String, String> cache = new HashMap<>();

    public static void put(String path, String duration) {
        cache.put(path, duration);
    }

    public static String get(String path) {
        return cache.get(path);
    }

    /**
     * An http URL yields <cacheDir>/audio/<hash>, while "/sdcard/a.amr" comes back unchanged. A
     * URL lookup also creates the audio folder if it is absent.
     */
    public static String getCachePath(String url, Context context) {
        if (!isNetworkPath(url)) {
            return url;
        }
        String nameSpace = getAudioDir(context);
        String name = HHStringUtils.getSHA1(url);
        Logger.d(url);
        Logger.d(name);
        return nameSpace + File.separator + name;
    }

    /**
     * Null or empty input gives false. Otherwise it is true only if the local or cache file
     * exists; its contents are not checked.
     */
    public static boolean isDownloaded(String url, Context context) {

        if (!TextUtils.isEmpty(url)) {
            String path = url;
            if (isNetworkPath(url)) {
                path = getCachePath(url, context);
            }
            File file = new File(path);
            return file.exists();
        }
        return false;
    }

    private static boolean isNetworkPath(String url) {
        if (!TextUtils.isEmpty(url)) {
            return URLUtil.isNetworkUrl(url);
        }
        return false;
    }

    private static String getAudioDir(Context context) {
        String cacheRoot = AppStorage.getCacheDir(context).getAbsolutePath() + File.separator + "audio";
        File file = new File(cacheRoot);
        if (!file.exists()) file.mkdir();
        return cacheRoot;
    }
}
