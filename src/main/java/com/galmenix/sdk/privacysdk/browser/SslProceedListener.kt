/*
 * Dialog button listener that proceeds past the SSL error, so the WebView keeps loading despite
 * the certificate problem.
 */
package com.galmenix.sdk.privacysdk.browser

import android.content.DialogInterface
import android.webkit.SslErrorHandler

/**
 * SSL 错误处理器（继续）
 */
internal class SslProceedListener(
    private val handler: SslErrorHandler
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        handler.proceed()
    }
}
