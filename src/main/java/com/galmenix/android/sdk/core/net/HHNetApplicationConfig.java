package com.galmenix.android.sdk.core.net;

import com.galmenix.android.sdk.module.common.cache.HHSharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * What every request shares: the signed-in user's token and the observers of refused requests.
 */
public class HHNetApplicationConfig {
    /** Where HHDoctor keeps the token it was given at login, for a new process. */
    public static final String KEY_TOKEN = "HH.SDK.TOKEN";
    private static final List<HHNetObserver> observers = new ArrayList<>();
    private static String userToken;

    public static synchronized void addObserver(HHNetObserver observer) {
        observers.add(observer);
    }

    /**
     * Drops the observers.
     */
    public static synchronized void clear() {
        observers.clear();
    }

    public static void setUserToken(String token) {
        userToken = token;
    }

    /** The token set in this process, else the one the SDK kept at login. */
    public static String getUserToken() {
        return userToken != null ? userToken : HHSharedPreferences.getValue(KEY_TOKEN);
    }

    static synchronized void notifyException(int status, String info) {
        for (HHNetObserver observer : new ArrayList<>(observers)) {
            observer.onException(status, info);
        }
    }
}
