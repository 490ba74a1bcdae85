/*
 * Loads protocol text from /system/getConfirmContent.do. getContent builds a request with p_type
 * 6, and the nested config signs it, points it at ApiUrls.baseUrl(), turns decryption off and has
 * the reply parsed as an HHModel around ProtocolModel. The config extends SDKNetConfig directly
 * rather than ApiRequest, so signing and the base URL are set up here.
 */
package com.galmenix.app.patient.module.user.data;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.core.open.SDKNetConfig;
import com.galmenix.android.sdk.dc.HHDataController;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.model.HHModel;
import com.galmenix.app.patient.common.net.ApiUrls;
import com.galmenix.app.patient.common.text.SignHelper;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

public class ProtocolDC extends HHDataController<ProtocolDC.ProtocolModel> {
    public ProtocolDC(Context context) {
        super(context);
    }

    public ProtocolDC getContent(HHDataControllerListener l) {
        ImmutableMap map = ImmutableMap.of("p_type", 6);
        request(new ProtocolContentConfig(map), l);
        // Returns the controller itself so the caller can chain off the call.
        return this;
    }

    private class ProtocolContentConfig extends SDKNetConfig {
        ProtocolContentConfig(ImmutableMap map) {
            // Maps.newHashMap copies the immutable map into a mutable HashMap, since ImmutableMap
            // rejects put.
            super(null, Maps.newHashMap(map));
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<ProtocolModel>>(){}.getType();
        }

        @Override
        protected HashMap addSign(HashMap map) {
            if(map == null) return new HashMap();
            // The sign is computed over the entries before the sign key itself is added; a null
            // map yields an empty, unsigned map.
            map.put("sign", SignHelper.sign(map));
            return map;
        }

        @Override
        public String extensionUrl() {
            return ApiUrls.baseUrl();
        }

        @Override
        public boolean decrypt() {
            return false;
        }

        @Override
        public String serverApiPath() {
            return "/system/getConfirmContent.do";
        }
    }

    public class ProtocolModel implements Serializable {
        public String content;
    }
}
