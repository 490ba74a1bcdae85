/*
 * Picks test or production service roots from the SDK environment flag and builds page URLs by
 * adding a shared set of client parameters. buildUrl, appendParams and appendCommonParams all go
 * through addCommonParams. The filled map is turned into a query string with
 * HHStringUtils.createLinkString and then joined onto the URL.
 */
package com.galmenix.app.patient.common.net;

import android.os.Build;
import android.text.TextUtils;

import com.galmenix.android.sdk.config.NetEnvironmental;
import com.galmenix.android.sdk.utils.HHStringUtils;
import com.galmenix.app.patient.module.user.data.UserCache;

import java.util.HashMap;

public class ApiUrls {
    static String getFamilyUrl() {
        return NetEnvironmental.isTest() ? "https://test.service.example/familyapp" : "https://sec.service.example/familyapp";
    }

    public static String getOrderUrl() {
        return NetEnvironmental.isTest() ? "https://test.service.example/orderapp" : "https://sec.service.example/orderapp";
    }

    static String getBabyUrl() {
        return NetEnvironmental.isTest() ? "https://test.service.example/babyweb" : "https://sec.service.example/babyweb";
    }

    /**
     * The content service of the agreement and confirm texts.
     */
    public static String baseUrl() {
        return NetEnvironmental.isTest() ? "https://test.service.example/cms" : "https://sec.service.example/cms";
    }

    /**
     * A web page's address with the given and the common parameters.
     */
    public static String buildUrl(String path, HashMap<String, Object> params) {
        return appendParams(path, params);
    }

    /**
     * Fills the given map in place, or a new map when it is null, with fixed identifiers, the
     * platform, a millisecond timestamp, the OS API level and the device model. Caller entries
     * with the same keys are overwritten. The user token is added only when the cache holds a
     * non-empty one.
     */
    static HashMap<String, Object> addCommonParams(HashMap<String, Object> params) {
        if (null == params) params = new HashMap<>();
        params.put("pid", "YOUR_PRODUCT_ID");
        params.put("sdkProductId", "YOUR_PRODUCT_ID");
        params.put("actionSource", "Android");
        params.put("random", String.valueOf(System.currentTimeMillis()));
        //os版本
        params.put("os_version", android.os.Build.VERSION.SDK_INT);
        params.put("mobile_model", android.os.Build.MODEL);
        String token = UserCache.getToken();
        if (!TextUtils.isEmpty(token)) params.put("userToken", token);
        return params;
    }

    public static String appendCommonParams(String url) {
        // Null or empty URLs come back unchanged, without any parameters.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String commonParams = HHStringUtils.createLinkString(addCommonParams(null), true);
        // The parameters are joined with & when the URL already has a query, or start a new query
        // with ? otherwise. For example, "page" becomes "page?<params>" and "page?a=1" becomes
        // "page?a=1&<params>".
        if (url.contains("?")) {
            url += "&" + commonParams;
        } else {
            url += "?" + commonParams;
        }
        return url;
    }

    public static String appendParams(String url, HashMap<String, Object> params) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String liked = HHStringUtils.createLinkString(addCommonParams(params), true);
        if (url.contains("?")) {
            url += "&" + liked;
        } else {
            url += "?" + liked;
        }
        return url;
    }
}
