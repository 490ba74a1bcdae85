/*
 * Lazily builds one started volley RequestQueue that every NetRequest is added to.
 */
package com.galmenix.android.sdk.core.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * One volley queue for the whole app.
 */
public class RequestQueues {
    private static RequestQueues instance;
    private final RequestQueue queue;

    private RequestQueues(Context context) {
        // Replies are never cached; HttpURLConnection carries them.
        queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
    }

    /**
     * Synchronized so that first calls made at the same time build only one queue; the context is
     * not used, since the queue needs none.
     */
    public static synchronized RequestQueues getInstance(Context context) {
        if (instance == null) instance = new RequestQueues(context);
        return instance;
    }

    public void add(NetRequest<?> request) {
        queue.add(request);
    }
}
