/*
 * Keeps the IM account and token in the SDK's shared-preference store and signs them in to the IM
 * service. saveCacheInfo writes the pair. login reads it back through getCacheInfo and reports the
 * outcome to a listener. loginOut signs out and writes null to both keys. A static flag, shared by
 * every caller of the singleton, records whether a login has succeeded since the last logout.
 */
package com.galmenix.android.sdk.module.user;

import android.content.Context;
import android.text.TextUtils;

import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.module.common.cache.HHSharedPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * The user's IM account: cached by the SDK login, signed in to the IM service on demand.
 */
public class HHNIMAccount {
    private static final String KEY_ACCOUNT = "HH.NIM.ACCOUNT";
    private static final String KEY_TOKEN = "HH.NIM.TOKEN";
    private static HHNIMAccount instance;
    /**
     * Set only by the login success callback and by loginOut, and never read from the cache, so it
     * starts false in each process even when a pair is stored.
     */
    private static boolean loggedIn;

    private HHNIMAccount() {
    }

    public static synchronized HHNIMAccount getInstance() {
        if (instance == null) instance = new HHNIMAccount();
        return instance;
    }

    public static boolean isUnLogin() {
        return !loggedIn;
    }

    public void saveCacheInfo(Context context, LoginInfo info) {
        HHSharedPreferences.check(context);
        // info must be non-null; a null info throws NullPointerException here before anything is
        // written.
        HHSharedPreferences.putString(KEY_ACCOUNT, info.getAccount());
        HHSharedPreferences.putString(KEY_TOKEN, info.getToken());
    }

    /**
     * The cached account, or null when none is cached.
     */
    public LoginInfo getCacheInfo(Context context) {
        HHSharedPreferences.check(context);
        String account = HHSharedPreferences.getValue(KEY_ACCOUNT);
        String token = HHSharedPreferences.getValue(KEY_TOKEN);
        // A missing or empty account or token counts as no cache at all, so a pair with only one
        // half stored is never used to log in.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) return null;
        return new LoginInfo(account, token);
    }

    /**
     * Signs the cached account in; the listener hears the outcome on the main thread.
     */
    public void login(Context context, HHDataControllerListener listener) {
        LoginInfo info = getCacheInfo(context);
        if (info == null) {
            // This path calls the listener synchronously, on whatever thread called login, and
            // makes no network request.
            listener.onResult(false, "账号信息已失效，请重新登录");
            return;
        }
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // Only success sets the flag; failure and exception leave it as it was.
                loggedIn = true;
                listener.onResult(true, null);
            }

            @Override
            public void onFailed(int code) {
                // The SDK's failure code is appended to the message, e.g. code 302 gives
                // "视频服务登录失败(302)".
                listener.onResult(false, "视频服务登录失败(" + code + ")");
            }

            @Override
            public void onException(Throwable exception) {
                listener.onResult(false, "视频服务登录失败");
            }
        });
    }

    public void loginOut(Context context) {
        // The flag and cache are cleared right after the logout request is issued, without waiting
        // for any confirmation.
        NIMClient.getService(AuthService.class).logout();
        loggedIn = false;
        HHSharedPreferences.check(context);
        HHSharedPreferences.putString(KEY_ACCOUNT, null);
        HHSharedPreferences.putString(KEY_TOKEN, null);
    }
}
