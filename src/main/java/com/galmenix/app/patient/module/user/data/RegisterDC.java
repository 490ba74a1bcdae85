/*
 * Registers an account by posting the given map to /login/reg, with the reply parsed as an HHModel
 * around HHLoginModel and no user info needed. The held login model can then have its phone
 * updated through updatePhone.
 */
package com.galmenix.app.patient.module.user.data;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.dc.HHDataController;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.model.HHLoginModel;
import com.galmenix.android.sdk.model.HHModel;
import com.galmenix.app.patient.common.net.ApiRequest;

import java.lang.reflect.Type;

public class RegisterDC extends HHDataController<HHLoginModel> {
    public RegisterDC(Context context) {
        super(context);
    }

    public void register(ImmutableMap map, HHDataControllerListener l) {
        request(new RegisterConfig(map), l);
    }

    /**
     * Writes the phone into mData.mail and returns mData; while no login model is held it changes
     * nothing and returns null.
     */
    public HHLoginModel updatePhone(String phone) {
        if (mData != null) {
            mData.mail = phone;
        }
        return mData;
    }

    private class RegisterConfig extends ApiRequest {
        RegisterConfig(ImmutableMap map) {
            super(null, map);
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
            return "/login/reg";
        }
    }
}
