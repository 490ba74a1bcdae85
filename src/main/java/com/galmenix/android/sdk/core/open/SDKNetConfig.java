package com.galmenix.android.sdk.core.open;

import com.galmenix.android.sdk.config.NetEnvironmental;
import com.galmenix.android.sdk.core.net.HHNetApplicationConfig;
import com.galmenix.android.sdk.utils.HHStringUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * One request: where it goes (extensionUrl + serverApiPath), its query parameters (mParams), its
 * JSON body (mBody, sent by POST) and the type its reply parses into.
 */
public abstract class SDKNetConfig {
    public static final int GET = 0;
    public static final int POST = 1;

    protected HashMap<String, Object> mParams;
    protected HashMap<String, Object> mBody;
    /** A body already written as JSON; when set it is sent by POST instead of mBody. */
    protected byte[] mBodyByte;

    public SDKNetConfig(HashMap<String, Object> params, HashMap<String, Object> body) {
        mParams = params;
        mBody = body;
    }

    public abstract Type parserJsonType();

    public abstract String serverApiPath();

    public String extensionUrl() {
        return NetEnvironmental.isTest() ? "https://test.service.example/sdk" : "https://sec.service.example/sdk";
    }

    public int requestMethod() {
        return mBody == null && mBodyByte == null ? GET : POST;
    }

    /**
     * Whether the reply body is Base64 of the JSON envelope rather than the JSON itself.
     */
    public boolean decrypt() {
        return true;
    }

    public boolean needUserInfo() {
        return true;
    }

    public boolean print() {
        return true;
    }

    protected boolean useHttpDNS() {
        return true;
    }

    protected String appVersion() {
        return "";
    }

    protected HashMap addSign(HashMap map) {
        return map;
    }

    public HashMap<String, Object> body() {
        return mBody;
    }

    public byte[] bodyBytes() {
        return mBodyByte;
    }

    /**
     * The full address: common parameters, the user's token where needed, then the signature.
     * With a server address set (NetEnvironmental.serverAddress), its scheme and host replace the
     * code's host and the path is kept.
     */
    public String url() {
        HashMap<String, Object> query = mParams == null ? new HashMap<>() : new HashMap<>(mParams);
        query.put("appVersion", appVersion());
        if (needUserInfo() && HHNetApplicationConfig.getUserToken() != null) {
            query.put("userToken", HHNetApplicationConfig.getUserToken());
        }
        query = addSign(query);
        String url = extensionUrl() + serverApiPath();
        String server = NetEnvironmental.serverAddress();
        if (server != null) {
            url = server + url.replaceFirst("^[a-z]+://[^/]+", "");
        }
        return url + "?" + HHStringUtils.createLinkString(query, true);
    }
}
