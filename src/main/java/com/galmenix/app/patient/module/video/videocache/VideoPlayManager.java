/*
 * getPlayUrl turns a video address into the caching proxy's address, while preload only records a
 * url with its page. onScrollStart and onScrollIdle bracket each swipe: preload calls between them
 * are ignored, and idle drops records far from the new page.
 */
package com.galmenix.app.patient.module.video.videocache;

import android.content.Context;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plays the course videos through the caching proxy and keeps the pages whose videos are preloaded,
 * only those near the playing page once the pager comes to rest.
 */
public class VideoPlayManager {
    /**
     * Resting on page 5 keeps positions 3 to 7 and drops 2 and 8.
     */
    private static final int PRELOAD_RANGE = 2;
    private static VideoPlayManager instance;

    private final HttpProxyCacheServer proxy;
    private final Map<String, Integer> preloaded = new LinkedHashMap<>();
    private boolean scrolling;

    private VideoPlayManager(Context context) {
        proxy = VideoCacheHelper.getProxy(context.getApplicationContext());
    }

    public static synchronized VideoPlayManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoPlayManager(context);
        }
        return instance;
    }

    public void preload(String url, int position) {
        if (TextUtils.isEmpty(url) || scrolling) return;
        preloaded.put(url, position);
    }


    /**
     * Null or empty addresses come back unchanged instead of going to the proxy.
     */
    public String getPlayUrl(String url) {
        if (TextUtils.isEmpty(url)) return url;
        return proxy.getProxyUrl(url);
    }

    public void release(String url, boolean cancelPreload) {
        if (cancelPreload) preloaded.remove(url);
    }

    public void onScrollStart(int index, boolean toPrev) {
        scrolling = true;
    }

    public void onScrollIdle(int index, boolean toPrev) {
        scrolling = false;
        Iterator<Integer> it = preloaded.values().iterator();
        while (it.hasNext()) {
            if (Math.abs(it.next() - index) > PRELOAD_RANGE) it.remove();
        }
    }

    public void release() {
        preloaded.clear();
        // Dropping the instance makes the next getInstance build a new manager.
        instance = null;
    }
}
