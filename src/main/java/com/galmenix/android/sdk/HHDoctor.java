package com.galmenix.android.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.galmenix.android.sdk.core.net.HHNetApplicationConfig;
import com.galmenix.android.sdk.core.net.HHNetErrorHelper;
import com.galmenix.android.sdk.core.open.HHNetFetch;
import com.galmenix.android.sdk.core.open.SDKNetConfig;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.galmenix.android.sdk.model.HHModel;
import com.galmenix.android.sdk.module.common.cache.HHSharedPreferences;
import com.galmenix.android.sdk.module.user.HHNIMAccount;
import com.galmenix.android.sdk.module.user.HHUser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * The SDK's entry: signs the app's user in (the token every request carries, the SDK's user and
 * the IM account) and out.
 */
public class HHDoctor {
    private static final String KEY_USER = "HH.SDK.USER";

    /**
     * Exchanges the app's userToken for the SDK account, then signs in to IM. The token is kept
     * for the requests only once the server has accepted it.
     */
    public static void login(Context context, String userToken, HHLoginListener listener) {
        HHSharedPreferences.check(context);
        HHNetFetch.<SdkLogin>request(context, new LoginConfig(userToken),
                login -> onLogin(context, userToken, login, listener),
                error -> listener.onError(HHNetErrorHelper.getMessage(error)));
    }

    private static void onLogin(Context context, String userToken, SdkLogin login, HHLoginListener listener) {
        HHNetApplicationConfig.setUserToken(userToken);
        HHUser user = new HHUser();
        user.uuid = login.uuid;
        HHSharedPreferences.putString(KEY_USER, new Gson().toJson(user));
        HHNIMAccount.getInstance().saveCacheInfo(context, new LoginInfo(login.imAccount, login.imToken));
        HHNIMAccount.getInstance().login(context, (success, message) -> {
            if (success) listener.onSuccess();
            else listener.onError(message);
        });
    }

    public static void loginOut(Context context) {
        HHNetApplicationConfig.setUserToken(null);
        HHSharedPreferences.check(context);
        HHSharedPreferences.putString(KEY_USER, null);
        HHNIMAccount.getInstance().loginOut(context);
    }

    /**
     * False when the SDK's stored user is unreadable or has no uuid; true when it is valid or when
     * no one has signed in.
     */
    public static boolean checkUUID(Context context) {
        HHSharedPreferences.check(context);
        String json = HHSharedPreferences.getValue(KEY_USER);
        if (TextUtils.isEmpty(json)) return true;
        try {
            HHUser user = new Gson().fromJson(json, HHUser.class);
            return user != null && user.uuid > 0;
        } catch (JsonParseException e) {
            return false;
        }
    }

    private static class SdkLogin {
        long uuid;
        String imAccount;
        String imToken;
    }

    private static class LoginConfig extends SDKNetConfig {
        LoginConfig(String userToken) {
            super(new HashMap<>(), null);
            mParams.put("userToken", userToken);
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<SdkLogin>>() {}.getType();
        }

        @Override
        public String serverApiPath() {
            return "/user/login";
        }

        @Override
        public boolean needUserInfo() {
            return false;
        }
    }
}
