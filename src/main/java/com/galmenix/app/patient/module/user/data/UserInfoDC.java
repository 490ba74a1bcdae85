/*
 * Fetches the current user from /user/userInfo and caches it. getUserInfo builds the config, the
 * overridden request calls HHNetFetch with a success and an error callback, and each path reports
 * to the stored listener. HTTP DNS is turned off for this request.
 */
package com.galmenix.app.patient.module.user.data;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.core.net.HHNetErrorHelper;
import com.galmenix.android.sdk.core.net.volley.VolleyError;
import com.galmenix.android.sdk.core.open.HHNetFetch;
import com.galmenix.android.sdk.core.open.SDKNetConfig;
import com.galmenix.android.sdk.dc.HHDataController;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.model.HHModel;
import com.galmenix.app.patient.common.net.ApiRequest;
import com.galmenix.app.patient.module.user.entity.User;

import java.lang.reflect.Type;

public class UserInfoDC extends HHDataController<User> {
    public UserInfoDC(Context context) {
        super(context);
    }

    public void getUserInfo(HHDataControllerListener l) {
        request(new UserInfoConfig(), l);
    }

    // Fetches the user directly and stores it in the local user cache
    @Override
    protected void request(SDKNetConfig config, HHDataControllerListener mNetListener) {
        // The listener lives in a field, so a newer call replaces it and any earlier pending reply
        // reports to the newer listener.
        this.mNetListener = mNetListener;
        HHNetFetch.request(mContext
                , config, (User mData) -> UserInfoDC.this.onUserLoaded(mData), (VolleyError e) -> UserInfoDC.this.onLoadError(e));
    }

    private void onUserLoaded(User mData) {
        this.mData = mData;
        // Saving comes before notifying so a listener that reads UserCache sees the new user;
        // saveUser ignores a null user.
        UserCache.saveUser(this.mData, mContext);
        if (this.mNetListener != null) {
            // Success carries no message; the data stays in mData.
            this.mNetListener.onResult(true, null);
        }
    }

    private void onLoadError(VolleyError e) {
        if (mNetListener != null) {
            // HHNetErrorHelper turns the VolleyError into the message passed along with false.
            mNetListener.onResult(false, HHNetErrorHelper.getMessage(e));
        }
    }

    private class UserInfoConfig extends ApiRequest {
        UserInfoConfig() {
            super(null, null);
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<User>>(){}.getType();
        }

        @Override
        public String serverApiPath() {
            return "/user/userInfo";
        }

        @Override
        protected boolean useHttpDNS() {
            return false;
        }
    }
}
