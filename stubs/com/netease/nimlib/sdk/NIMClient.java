// Stand-in for the NetEase IM/RTC SDK (not served in a version with these classes): a plain
// in-process version that reaches the replacement server for calls and their events.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * A login with an account and a token succeeds, one without fails with 302 (the SDK's "wrong
     * account or token"), on the main thread as the SDK delivers it. While logged in, the
     * account's custom notifications are fetched from the server.
     */
    private static final AuthService AUTH = new AuthService() {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            return callback -> new Handler(Looper.getMainLooper()).post(() -> {
                if (info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
                    ServerLink.startNotices(info.getAccount());
                    callback.onSuccess(info);
                } else {
                    callback.onFailed(302);
                }
            });
        }

        @Override
        public void logout() {
            ServerLink.stopNotices();
        }
    };

    private static boolean notificationOn;

    /** Whether the SDK shows its own notifications for incoming messages; it keeps only the flag. */
    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    /** The one instance of a service class. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> service) {
        if (service == AuthService.class) return (T) AUTH;
        Object s = services.get(service);
        if (s == null) {
            try {
                s = service.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
            services.put(service, s);
        }
        return (T) s;
    }
}
