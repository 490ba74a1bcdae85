/*
 * Loads the server's call settings, but only once the user has a token. On success it copies them
 * into SdkConfig and starts the wait-info and signalling observers, then passes the result on.
 * load fails at once, sending no request, when no token is set. onLoaded always forwards to the
 * caller's listener.
 */
package com.galmenix.android.sdk.module.init;

import android.content.Context;

import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.core.net.HHNetApplicationConfig;
import com.galmenix.android.sdk.dc.HHDataController;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.module.call.CallConfig;
import com.galmenix.android.sdk.module.message.WaitInfoCache;
import com.galmenix.android.sdk.module.signalling.SignallingService;

/**
 * Readies the SDK for a call: the user must be signed in; the server's call settings are loaded
 * into SdkConfig and the call's notices and whiteboard events are listened to.
 */
public class InitLoader extends HHDataController<InitLoader.CallSettings> {
    private final HHDataControllerListener listener;

    public InitLoader(Context context, HHDataControllerListener listener) {
        super(context);
        this.listener = listener;
    }

    public void load() {
        if (HHNetApplicationConfig.getUserToken() == null) {
            listener.onResult(false, "请先登录");
            return;
        }
        // onLoaded is passed as the listener so that the settings and observers are in place
        // before the caller hears the result.
        request(new CallConfig("/call/init", CallSettings.class, null, null), this::onLoaded);
    }

    private void onLoaded(boolean success, String message) {
        if (success && mData != null) {
            SdkConfig.commentEnabled = mData.commentEnabled;
            SdkConfig.isUploadPhotosEnabled = mData.uploadPhotos;
            WaitInfoCache.getInstance().observe(true);
            SignallingService.observe(true);
        }
        listener.onResult(success, message);
    }

    public static class CallSettings {
        public boolean commentEnabled;
        public boolean uploadPhotos;
    }
}
