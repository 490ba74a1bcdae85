package com.galmenix.android.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.galmenix.android.sdk.config.HHSDKOptions;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.core.net.HHNetApplicationConfig;
import com.galmenix.android.sdk.core.net.HHNetErrorHelper;
import com.galmenix.android.sdk.core.open.HHNetFetch;
import com.galmenix.android.sdk.core.open.SDKNetConfig;
import com.galmenix.android.sdk.listener.HHCallListener;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.galmenix.android.sdk.model.HHModel;
import com.galmenix.android.sdk.module.call.Call;
import com.galmenix.android.sdk.module.call.CallDC;
import com.galmenix.android.sdk.module.callflow.CallFlow;
import com.galmenix.android.sdk.module.common.CallType;
import com.galmenix.android.sdk.module.common.cache.HHSharedPreferences;
import com.galmenix.android.sdk.module.init.InitLoader;
import com.galmenix.android.sdk.module.launcher.CallLauncher;
import com.galmenix.android.sdk.module.user.HHNIMAccount;
import com.galmenix.android.sdk.module.user.HHUser;
import com.galmenix.android.sdk.module.user.UserProfile;
import com.galmenix.android.sdk.module.video.avchat.AvChatNotification;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * The SDK's entry for the host app: signs the app's user in (the token every request carries, the
 * SDK's user and the IM account) and out, and places video calls with a doctor.
 */
public class HHDoctor {
    private static boolean mainTaskLaunching;

    /** Sets the SDK up for the app: its switches from the options, and its store. */
    public static void init(Context context, HHSDKOptions options) {
        SdkConfig.dev = options.dev;
        SdkConfig.isLogEnabled = options.isDebug;
        HHSharedPreferences.check(context.getApplicationContext());
    }

    /** Drops what the SDK holds for the app: the observers of the network layer. */
    public static void release(Context context) {
        HHNetApplicationConfig.clear();
    }

    /** Whether the app's main screens are starting (a call screen then waits for them). */
    public static void setMainTaskLaunching(boolean launching) {
        mainTaskLaunching = launching;
    }

    public static void callForChild(Context context, HHCallListener listener) {
        startFlow(context, CallType.child, listener);
    }

    public static void callForAdult(Context context, HHCallListener listener) {
        startFlow(context, CallType.adult, listener);
    }

    /** A call by type goes through the SDK's call flow, which may also open the live stream. */
    private static void startFlow(Context context, CallType type, HHCallListener listener) {
        if (AvChatObserver.getInstance().isLocked()) {
            if (listener != null) listener.onCallError("正在通话中");
            return;
        }
        AvChatObserver.getInstance().lockCall();
        AvChatNotification.setListener(listener);
        CallFlow.create2(context).startCallWithType(type.getCode());
    }

    /** A call for the family member with this uuid. */
    public static void callForUser(Context context, long memberUuid, HHCallListener listener) {
        call(context, CallDC.create(memberUuid), memberUuid, CallType.all, listener);
    }

    /**
     * Only one call at a time: a call while another is held fails at once. Otherwise the SDK is
     * readied, the server places the call, and the call screen opens.
     */
    private static void call(Context context, CallDC.CallParams params, long memberId, CallType type, HHCallListener listener) {
        if (AvChatObserver.getInstance().isLocked()) {
            if (listener != null) listener.onCallError("正在通话中");
            return;
        }
        AvChatObserver.getInstance().lockCall();
        AvChatNotification.setListener(listener);
        new InitLoader(context, (ok, error) -> {
            if (!ok) {
                fail(context, 0, error);
                return;
            }
            CallDC dc = new CallDC(context);
            dc.call(params, (success, message) -> {
                if (!success) {
                    fail(context, dc.getNetCode(), message);
                } else if (dc.haveData()) {
                    Call c = dc.mData;
                    CallLauncher.startForMember(context, c.order.orderid, memberId, type.getCode(), c.doctor);
                } else if (dc.isLimit() || dc.isAppointBusy()) {
                    fail(context, 0, "医生繁忙，请稍后重新呼叫");
                } else {
                    CallLauncher.start(context, dc.mData.order.orderid);
                }
            });
        }).load();
    }

    private static void fail(Context context, int code, String message) {
        AvChatObserver.getInstance().unlockCall();
        if (SdkConfig.isToast && message != null) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        if (code != 0) AvChatNotification.onFail(code);
        AvChatNotification.onCallError(message);
    }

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
        HHSharedPreferences.putString(HHNetApplicationConfig.KEY_TOKEN, userToken);
        HHUser user = new HHUser();
        user.uuid = login.uuid;
        HHSharedPreferences.putString(KEY_USER, new Gson().toJson(user));
        HHSharedPreferences.putString(UserProfile.ACCOUNT, login.imAccount);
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
        HHSharedPreferences.putString(HHNetApplicationConfig.KEY_TOKEN, null);
        HHSharedPreferences.putString(UserProfile.ACCOUNT, null);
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
