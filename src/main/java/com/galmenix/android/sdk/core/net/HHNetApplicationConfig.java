package com.galmenix.android.sdk.core.net;

import java.util.ArrayList;
import java.util.List;

/**
 * What every request shares: the signed-in user's token and the observers of refused requests.
 */
public class HHNetApplicationConfig {
    private static final List<HHNetObserver> observers = new ArrayList<>();
    private static String userToken;

    public static synchronized void addObserver(HHNetObserver observer) {
        observers.add(observer);
    }

    /**
     * Drops the observers and the user's token.
     */
    public static synchronized void clear() {
        observers.clear();
        userToken = null;
    }

    public static void setUserToken(String token) {
        userToken = token;
    }

    public static String getUserToken() {
        return userToken;
    }

    static synchronized void notifyException(int status, String info) {
        for (HHNetObserver observer : new ArrayList<>(observers)) {
            observer.onException(status, info);
        }
    }
}
