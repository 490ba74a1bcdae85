package com.galmenix.app.patient.common.util;

import android.text.TextUtils;

import com.galmenix.android.sdk.config.NetEnvironmental;
import com.galmenix.app.patient.common.net.ApiUrls;

public class UrlHelper {
    /**
     * A stored file's key as a full address on the file host (with a server address set, that
     * server's address for the file); full addresses and local files stay as they are.
     */
    public static String toFullUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http") || path.startsWith("/")
                || path.startsWith("file:") || path.startsWith("content:")) return path;
        String server = NetEnvironmental.serverAddress();
        if (server != null) return server + "/sdk/files/get?key=" + path;
        String host = NetEnvironmental.isTest() ? "https://test.cdn.example/" : "https://cdn.example/";
        return host + path;
    }

    /**
     * A web page's address with the app's common parameters (product, user token...) added.
     */
    public static String buildUrl(String url) {
        return ApiUrls.appendCommonParams(url);
    }
}
