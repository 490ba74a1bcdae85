// Stand-in for lib_zxing (cn.yipianfengye.android:zxing-library, not served here): the camera scanner's setup.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

/**
 * The library keeps the screen's density for its camera preview; with no camera here nothing is
 * kept.
 */
public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
    }
}
