/*
 * Application entry point that turns on multidex before anything else loads and initialises the
 * SDKs in every process. The crash reporter, foreground tracking and the network receiver start
 * only in the main process. initSdks runs before the context holder is set. The doctor SDK's
 * options take the common version and push config from HPInternal and the coop id from
 * CommonUtils.
 */
package com.galmenix.app.patient.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.config.DeviceType;
import com.galmenix.android.sdk.config.HHSDKOptions;
import com.galmenix.android.sdk.config.Version;
import com.galmenix.android.uikit.ContextHolder;
import com.galmenix.app.patient.common.ForegroundCallbacks;
import com.galmenix.app.patient.common.internal.HPInternal;
import com.galmenix.app.patient.common.location.HPLocation;
import com.galmenix.app.patient.common.net.NetStateChange;
import com.galmenix.app.patient.message.MarsConfig;
import com.galmenix.app.patient.message.MessageObserver;
import com.galmenix.app.patient.module.chat.ChatNotifications;
import com.galmenix.app.patient.uikit.notifation.core.NotificationHelper;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.tencent.bugly.Bugly;

public class HPApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Has to run in attachBaseContext, before onCreate, so classes in secondary dex files can
        // load on pre-Lollipop devices.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initSdks();
        ContextHolder.setContext(this);
        // onCreate runs once per app process, so this check keeps Bugly, foreground callbacks and
        // the network receiver to the main process only.
        if (NIMUtil.isMainProcess(this)) {
            initBugly();
            ForegroundCallbacks.init(this);
            NetStateChange.registerNetReceiver(this);
        }
    }

    private void initSdks() {
        Log.e("HH APP", "init");
        HPInternal.init(getApplicationContext());
        // Must follow HPInternal.init, because it reads the common version and push config from
        // it.
        initHHDoctor();
        HPLocation.init(this);
        MarsConfig.init(this);
        NotificationHelper.createChannel(this);
        SDKInitializer.initialize(getApplicationContext());
        com.uuzuche.lib_zxing.activity.ZXingLibrary.initDisplayOpinion(this);
        // Video playback logs, plays over mobile networks and uses the IJK player factory.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setLogEnabled(true)
                .setPlayOnMobileNetwork(true)
                .setPlayerFactory(IjkPlayerFactory.create())
                .build());
    }

    private void initHHDoctor() {
        Version.setCommonV(HPInternal.getCommonVersion());
        HHSDKOptions options = new HHSDKOptions("YOUR_SDK_PRODUCT_ID");
        options.isDebug = false;
        options.mDeviceType = DeviceType.NORMAL;
        options.isOpenEvaluation = false;
        options.dev = false;
        options.pushConfig = HPInternal.getPushConfig();
        // Yields "" when the manifest has no meta-data bundle.
        options.mCoopId = CommonUtils.getCoopId(this);
        HHDoctor.init(this, options);
        ChatNotifications.setupNotifications(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        MessageObserver.getInstance().subscribe();
        NetStateChange.unregisterNetReceiver(this);
        HHDoctor.release(this);
        System.exit(0);
    }

    private void initBugly() {
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

}
