package com.galmenix.app.patient.common.text;

import com.galmenix.android.sdk.utils.HHStringUtils;

import java.util.Map;

public class SignHelper {
    /**
     * SHA-1 of the parameters sorted by key, as k=v joined by &.
     */
    public static String sign(Map map) {
        return HHStringUtils.getSHA1(HHStringUtils.createLinkString(map, false));
    }
}
