package com.galmenix.android.sdk.module.call;

import com.galmenix.android.sdk.core.open.SDKNetConfig;
import com.galmenix.android.sdk.model.HHModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * One request of the call side: its path under the SDK host, the HHModel type the reply parses
 * into, and its query or (for a POST) body parameters.
 */
public class CallConfig extends SDKNetConfig {
    private final String path;
    private final Type type;

    public CallConfig(String path, Class<?> dataType, HashMap<String, Object> params, HashMap<String, Object> body) {
        super(params, body);
        this.path = path;
        this.type = TypeToken.getParameterized(HHModel.class, dataType).getType();
    }

    @Override
    public Type parserJsonType() {
        return type;
    }

    @Override
    public String serverApiPath() {
        return path;
    }

    public static HashMap<String, Object> map(Object... keyValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
