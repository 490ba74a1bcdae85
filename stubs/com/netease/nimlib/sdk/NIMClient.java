// Stand-in for the NetEase IM SDK (com.netease.nimlib), which no registry serves: only the members this app calls.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * There is no IM server here: a login with an account and a token succeeds, one without fails with
 * 302 (the SDK's "wrong account or token"). Results reach the callback on the main thread, as the
 * SDK delivers them.
 */
public class NIMClient {
    private static final AuthService AUTH = new AuthService() {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            return callback -> new Handler(Looper.getMainLooper()).post(() -> {
                if (info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
                    callback.onSuccess(info);
                } else {
                    callback.onFailed(302);
                }
            });
        }

        @Override
        public void logout() {
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) return (T) AUTH;
        throw new IllegalArgumentException("no stand-in for " + clazz.getName());
    }
}
