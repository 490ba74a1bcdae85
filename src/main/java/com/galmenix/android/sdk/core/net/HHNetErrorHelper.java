package com.galmenix.android.sdk.core.net;

import com.galmenix.android.sdk.core.net.volley.VolleyError;

public class HHNetErrorHelper {
    /**
     * The server's text for a refused request, or a general one for a failed connection.
     */
    public static String getMessage(VolleyError error) {
        if (error == null) return null;
        if (error.getMessage() != null && error.getCode() != 0) return error.getMessage();
        return "网络连接失败，请稍后重试";
    }
}
