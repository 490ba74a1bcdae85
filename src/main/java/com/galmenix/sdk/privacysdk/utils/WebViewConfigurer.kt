/*
 * Turns on JavaScript and DOM storage and lays pages out in a wide viewport zoomed out to fit.
 */
package com.galmenix.sdk.privacysdk.utils

import android.webkit.WebView

/**
 * 协议页 WebView 设置
 */
object WebViewConfigurer {
    fun configure(webView: WebView?) {
        // A null WebView returns at once.
        val settings = webView?.settings ?: return
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
    }
}
