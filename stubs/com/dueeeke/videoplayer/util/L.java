// Stand-in for the dueeeke video player (DKPlayer 3.x, com.dueeeke.videoplayer), which no registry here serves:
// its log helper.
package com.dueeeke.videoplayer.util;

import android.util.Log;

public final class L {
    private static final String TAG = "DKPlayer";

    private L() {
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
