package com.galmenix.app.patient.module.drug.widget

import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import com.galmenix.app.patient.application.IntentRouter

class WebViewCallbackClient(private val callback: () -> Unit, private val errorCallback: () -> Unit) :
    WebViewClient() {

    // Links are handed to the app's router, then the callback is notified
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        // With a null view or an empty url, nothing is routed and the callback is not called.
        if (view != null && !TextUtils.isEmpty(url)) {
            IntentRouter.openWebUrl(view.context, url)
            callback()
            return true
        }
        // Returning false lets the WebView load the url itself when nothing was routed.
        return false
    }

    /**
     * Every reported error fires the error callback.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        errorCallback()
    }
}
