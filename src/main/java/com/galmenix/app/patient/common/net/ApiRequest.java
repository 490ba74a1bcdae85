/*
 * Base request type that copies the caller's immutable query and body maps into mutable maps held
 * by the SDK config, and by default sends requests to the family service root with printing turned
 * off.
 */
package com.galmenix.app.patient.common.net;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.galmenix.android.sdk.core.open.SDKNetConfig;
import com.galmenix.app.patient.common.appinfo.AppInfo;

public abstract class ApiRequest extends SDKNetConfig {
    public ApiRequest(ImmutableMap<String, Object> params, ImmutableMap<String, Object> body) {
        super(null, null);
        // Each map is copied into a new HashMap so the inherited fields can be changed later; a
        // null argument leaves that field as super(null, null) left it.
        if (params != null) mParams = Maps.newHashMap(params);
        if (body != null) mBody = Maps.newHashMap(body);
    }

    @Override
    public String extensionUrl() {
        return ApiUrls.getFamilyUrl();
    }

    @Override
    public boolean print() {
        return false;
    }

    @Override
    protected String appVersion() {
        return AppInfo.getAppVersion();
    }
}
