/*
 * Describes the request that verifies an SMS code: it posts the given parameters to
 * /login/checkCode, needs no user info, and has the reply parsed as an HHModel wrapping an
 * HHLoginModel.
 */
package com.galmenix.app.patient.module.user.data;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.model.HHLoginModel;
import com.galmenix.android.sdk.model.HHModel;
import com.galmenix.app.patient.common.net.ApiRequest;

import java.lang.reflect.Type;

class CheckCodeConfig extends ApiRequest {
    CheckCodeConfig(ImmutableMap params) {
        super(params, null);
    }

    @Override
    public Type parserJsonType() {
        return new TypeToken<HHModel<HHLoginModel>>(){}.getType();
    }

    @Override
    public boolean needUserInfo() {
        return false;
    }

    @Override
    public String serverApiPath() {
        return "/login/checkCode";
    }
}
