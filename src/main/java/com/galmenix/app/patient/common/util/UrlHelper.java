package com.galmenix.app.patient.common.util;

import android.text.TextUtils;

import com.galmenix.android.sdk.config.NetEnvironmental;
import com.galmenix.app.patient.common.net.ApiUrls;

public class UrlHelper {
    /**
     * A stored file path as a full address on the file host; full addresses stay as they are.
     */
    public static String toFullUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http")) return path;
        String host = NetEnvironmental.isTest() ? "https://test.cdn.example/" : "https://cdn.example/";
        return host + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * A web page's address with the app's common parameters (product, user token...) added.
     */
    public static String buildUrl(String url) {
        return ApiUrls.appendCommonParams(url);
    }
}
