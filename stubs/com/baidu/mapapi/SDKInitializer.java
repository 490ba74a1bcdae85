// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /** Readies the map SDK for the app; the stand-in has no engine to start. */
    public static void initialize(Context appContext) {
    }
}
