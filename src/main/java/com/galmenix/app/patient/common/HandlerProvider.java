package com.galmenix.app.patient.common;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

/**
 * Background handlers by name: each name gets one thread, started on first use; and the handler
 * of the main thread.
 */
public class HandlerProvider {
    private static final HandlerProvider instance = new HandlerProvider();

    private final Map<String, Handler> handlers = new HashMap<>();

    public static HandlerProvider getInstance() {
        return instance;
    }

    public static Handler getHandler(Context context) {
        return new Handler(context.getMainLooper());
    }

    public synchronized Handler getHandler(String name) {
        Handler handler = handlers.get(name);
        if (handler == null) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
            handlers.put(name, handler);
        }
        return handler;
    }
}
