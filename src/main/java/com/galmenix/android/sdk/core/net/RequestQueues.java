package com.galmenix.android.sdk.core.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One volley queue for the whole app.
 */
public class RequestQueues {
    private static RequestQueues instance;
    private final RequestQueue queue;

    private RequestQueues(Context context) {
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized RequestQueues getInstance(Context context) {
        if (instance == null) instance = new RequestQueues(context);
        return instance;
    }

    public void add(NetRequest<?> request) {
        queue.add(request);
    }
}
