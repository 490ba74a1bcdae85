/*
 * Dialog button listener that cancels the pending SSL error, so the WebView does not load the
 * page.
 */
package com.galmenix.sdk.privacysdk.browser

import android.content.DialogInterface
import android.webkit.SslErrorHandler

/**
 * SSL 错误处理器（取消）
 */
internal class SslCancelListener(
    private val handler: SslErrorHandler
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        handler.cancel()
    }
}
