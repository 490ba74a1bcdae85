/*
 * Keeps the logged-in user, token and photo URL in static fields backed by HHSharedPreferences:
 * writes go to both, while reads of the user prefer the stored JSON and fall back to the in-memory
 * value. Each getUser call parses a fresh User, so the mark methods must save after mutating or
 * the change is lost. clear wipes memory and preferences together.
 */
package com.galmenix.app.patient.module.user.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galmenix.android.sdk.module.common.cache.HHSharedPreferences;
import com.galmenix.app.patient.common.util.UrlHelper;
import com.galmenix.app.patient.module.user.entity.User;

public class UserCache {
    private static String photoUrl;
    private static User cachedUser;
    private static String token;

    public static void clear() {
        cachedUser = null;
        photoUrl = null;
        token = null;
        HHSharedPreferences.clear();
    }

    public static void saveUser(User user, Context context) {
        // check runs before the null test, so preferences are set up even for a null user, which
        // leaves both the field and the stored JSON unchanged.
        HHSharedPreferences.check(context);
        if(user == null) return;
        cachedUser = user;
        HHSharedPreferences.putString("LOGIN_USER_INFO", new Gson().toJson(user));
    }

    public static void saveToken(Context context, String t) {
        HHSharedPreferences.check(context);
        // An empty token is ignored and the previous one stays.
        if(TextUtils.isEmpty(t)) return;
        token = t;
        HHSharedPreferences.putString("HH.USER.TOKEN", t);
    }

    public static void saveUserSafely(Context context, User user) {
        try {
            saveUser(user, context);
        } catch (Exception e) {
            // Any exception from saving is swallowed and only logged.
            Log.e("HH", e.getLocalizedMessage());
        }
    }

    private static void loadToken() {
        token = HHSharedPreferences.getValue("HH.USER.TOKEN");
    }

    public static String getToken() {
        // Loads lazily from preferences; with no Context here, this relies on an earlier
        // check(context) call.
        if(TextUtils.isEmpty(token)) {
            loadToken();
        }
        return token;
    }

    public static User getUser(Context context) {
        HHSharedPreferences.check(context);
        String json = HHSharedPreferences.getValue("LOGIN_USER_INFO");
        if(!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, User.class);
        }
        // cachedUser is returned only when no JSON is stored.
        return cachedUser;
    }

    public static boolean isMember(Context context) {
        User user = getUser(context);
        return user != null && user.isMember;
    }

    public static boolean isBuyProduct(Context context) {
        User user = getUser(context);
        return user != null && user.buyProduct;
    }

    public static String getPhotoUrl(Context context) {
        // Once a non-empty URL is cached it is reused, so later user changes don't alter it until
        // clear or updatePhotoUrl.
        if(!TextUtils.isEmpty(photoUrl)) return photoUrl;
        User user = getUser(context);
        if(user != null) {
            photoUrl = UrlHelper.toFullUrl(user.photourl);
        }
        return photoUrl;
    }

    public static long getUuid(Context context) {
        User user = getUser(context);
        if(user != null) return user.uuid;
        return 0;
    }

    public static void updatePhotoUrl(Context context, String url, long uuid) {
        if(cachedUser == null) {
            cachedUser = getUser(context);
        }
        // Only applies to the cached user: with a cached uuid of 42 and a uuid of 7 the call is
        // ignored.
        if(cachedUser != null && uuid == cachedUser.uuid) {
            photoUrl = UrlHelper.toFullUrl(url);
        }
    }

    public static void markBuyProduct(Context context) {
        User user = getUser(context);
        if(user == null) return;
        user.buyProduct = true;
        saveUser(user, context);
    }

    public static void markVip(Context context) {
        User user = getUser(context);
        // A user without a product is left untouched.
        if(user == null || user.product == null) return;
        user.product.vip = true;
        saveUser(user, context);
    }

    public static boolean hasNoProduct(Context context) {
        User user = getUser(context);
        // No user gives false, so being logged out is not reported as having no product.
        if(user == null) return false;
        return user.product == null;
    }

    public static boolean isLoggedIn(Context context) {
        return getUser(context) != null;
    }
}
