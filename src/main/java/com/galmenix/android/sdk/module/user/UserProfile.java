package com.galmenix.android.sdk.module.user;

import android.content.Context;

import com.galmenix.android.sdk.module.common.cache.HHSharedPreferences;

/**
 * The signed-in user's call account and picture, kept in the SDK's store by the login.
 */
public class UserProfile {
    public static final String ACCOUNT = "hh_account";
    public static final String LOGO = "hh_logo";

    public static String getAccount(Context context) {
        HHSharedPreferences.check(context);
        return HHSharedPreferences.getValue(ACCOUNT);
    }

    public static String getLogo(Context context) {
        HHSharedPreferences.check(context);
        return HHSharedPreferences.getValue(LOGO);
    }
}
