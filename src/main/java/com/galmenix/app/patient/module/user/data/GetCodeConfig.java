/*
 * Describes the request that asks for an SMS code at /login/getCode; it needs no user info and the
 * reply is parsed as an HHModel around an HHEmptyModel, which carries no payload.
 */
package com.galmenix.app.patient.module.user.data;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.model.HHEmptyModel;
import com.galmenix.android.sdk.model.HHModel;
import com.galmenix.app.patient.common.net.ApiRequest;

import java.lang.reflect.Type;

class GetCodeConfig extends ApiRequest {
    GetCodeConfig(ImmutableMap params) {
        super(params, null);
    }

    @Override
    public Type parserJsonType() {
        return new TypeToken<HHModel<HHEmptyModel>>(){}.getType();
    }

    @Override
    public boolean needUserInfo() {
        return false;
    }

    @Override
    public String serverApiPath() {
        return "/login/getCode";
    }
}
