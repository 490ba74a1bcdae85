package com.galmenix.sdk.privacysdk.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.WindowManager

/**
 * 状态栏工具
 */
object StatusBarUtils {
    /**
     * A transparent status bar drawn by the window (API 21 and above).
     */
    fun setTransparent(activity: Activity) {
        if (Build.VERSION.SDK_INT < 21) return
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }
}
