/*
 * Keeps the raw JSON of the latest custom notification whose command is "waitUserInfo", so a
 * caller can pick it up later with getCachedBody and then drop it with clearCachedBody.
 * observe(true) registers the observer with the NIM message service and observe(false) removes it.
 * While paused, matching notifications are not cached; resume allows caching again.
 */
package com.galmenix.android.sdk.module.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.orhanobut.logger.Logger;

public class WaitInfoCache {
    /**
     * Holds the whole notification content, not the parsed Body; a newer match overwrites it, and
     * it stays until clearCachedBody is called.
     */
    private String cachedBody;
    private boolean paused;

    private static WaitInfoCache instance;
    public static WaitInfoCache getInstance() {
        synchronized (WaitInfoCache.class) {
            if (instance == null) {
                instance = new WaitInfoCache();
            }
            return instance;
        }
    }

    public void observe(boolean register) {
        NIMSDK.getMsgServiceObserve().observeCustomNotification(observer, register);
    }
    public String getCachedBody() {
        return cachedBody;
    }


    public void clearCachedBody() {
        cachedBody = null;
    }

    public void resume() {
        synchronized (WaitInfoCache.class) {
            paused = false;
        }
    }

    /**
     * One field, so the same observer instance is passed on both register and unregister.
     */
    private Observer<CustomNotification> observer = notification -> onCustomNotification(notification);

    private void onCustomNotification(CustomNotification notification) {
        if(notification == null || notification.getContent() == null) {
            return;
        }
       cacheIfWaiting(notification.getContent());
    }

    private void cacheIfWaiting(String json) {
        try {
            Body body = new Gson().fromJson(json, Body.class);
            if(body == null) {
                return;
            }
            // Only the command decides; content that fails to parse or carries another command
            // leaves the cache unchanged.
            if (TextUtils.equals("waitUserInfo", body.command) && !paused) {
                Logger.e("cache wait info");
                cachedBody = json;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }

    public void pause() {
        synchronized (WaitInfoCache.class) {
            paused = true;
        }
    }
}
