package com.galmenix.android.sdk.module.common;

import android.content.Context;
import android.os.Handler;

/**
 * The handler of the context's main thread, shared so that posted tasks can be removed again.
 */
public class HandlerProvider {
    private static Handler handler;

    public static synchronized Handler getHandler(Context context) {
        if (handler == null) handler = new Handler(context.getMainLooper());
        return handler;
    }
}
