/*
 * Sends member profile changes: update posts the given map to /user/updateMember and expects an
 * HHModel with an empty payload. Unlike the login configs, UpdateUserConfig keeps ApiRequest's
 * default for needUserInfo, and it passes the map as the second constructor argument, as
 * RegisterDC does.
 */
package com.galmenix.app.patient.module.user.data;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.dc.HHDataController;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.model.HHEmptyModel;
import com.galmenix.android.sdk.model.HHModel;
import com.galmenix.app.patient.common.net.ApiRequest;

import java.lang.reflect.Type;

public class UpdateUserDC extends HHDataController<HHEmptyModel> {
    public UpdateUserDC(Context context) {
        super(context);
    }

    public void update(ImmutableMap map, HHDataControllerListener l) {
        request(new UpdateUserConfig(map), l);
    }

    private class UpdateUserConfig extends ApiRequest {
        UpdateUserConfig(ImmutableMap map) {
            super(null, map);
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<HHEmptyModel>>(){}.getType();
        }

        @Override
        public String serverApiPath() {
            return "/user/updateMember";
        }
    }
}
