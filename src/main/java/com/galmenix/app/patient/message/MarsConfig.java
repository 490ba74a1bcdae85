/*
 * Configures the Mars long-link client: it picks the long-link host by environment, builds the
 * service profile that supplies host and port, and attaches account info built from the cached
 * user. In init, the profile factory is registered before MarsRemoteWrapper.init runs, and the
 * account is written onto the wrapper's instance after that call. The account info is computed
 * once per init call, so a user cached later is not seen until init runs again.
 */
package com.galmenix.app.patient.message;

import android.content.Context;

import com.hh.plugins.mars.wrapper.remote.MarsRemoteWrapper;
import com.hh.plugins.mars.wrapper.service.BaseMarsServiceProfile;
import com.hh.plugins.mars.wrapper.service.MarsServiceNative;
import com.hh.plugins.mars.wrapper.service.MarsServiceProfile;
import com.galmenix.android.sdk.config.NetEnvironmental;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.app.patient.module.user.entity.User;
import com.tencent.mars.app.AppLogic;

public class MarsConfig {
    /**
     * Test builds get the fixed test address and all other builds get the production name. The
     * value is read again on every call, so both the service profile and MarsConnectTask follow
     * the current environment.
     */
    public static String getLongLinkHost() {
        String host;
        if (NetEnvironmental.isTest()) {
            host = "203.0.113.10";
        } else{
            host = "longlink.example";
        }
        return host;
    }

    public static void init(Context context) {
        // The lambda defers construction, so each time the native service asks the factory it gets
        // a new DefaultServiceProfile.
        MarsServiceNative.setProfileFactory(()-> createServiceProfile());
        MarsRemoteWrapper.init(context, context.getMainLooper(), null);
        MarsRemoteWrapper.instance.accountInfo = createAccountInfo(context);
    }

    private static MarsServiceProfile createServiceProfile() {
        return new DefaultServiceProfile();
    }

    /**
     * Supplies the long-link endpoint to the service by pairing the shared host lookup with a
     * single fixed port.
     */
    private static class DefaultServiceProfile extends BaseMarsServiceProfile {
        @Override
        public String longLinkHost() {
            return getLongLinkHost();
        }

        @Override
        public int[] longLinkPorts() {
            return new int[]{23705};
        }
    }

    /**
     * With no cached user, the account falls back to uid 1000 and the name "unlogin"; otherwise it
     * takes the user's uuid and name.
     */
    private static AppLogic.AccountInfo createAccountInfo(Context context) {
        String username = "unlogin";
        long uid = 1000;
        User user = UserCache.getUser(context);
        if (user != null) {
            uid = user.uuid;
            username = user.name;
        }
        AppLogic.AccountInfo accountInfo = new AppLogic.AccountInfo(uid, username);
        return accountInfo;
    }
}
