/*
 * Key listener for an SSL error dialog that treats releasing Back as a cancel.
 */
package com.galmenix.sdk.privacysdk.browser

import android.content.DialogInterface
import android.view.KeyEvent
import android.webkit.SslErrorHandler

/**
 * SSL 错误取消键处理器（按返回键取消）
 *
 * 匹配 ACTION_UP + KEYCODE_BACK 时执行 cancel 并关闭对话框。
 */
internal class SslKeyListener(
    private val handler: SslErrorHandler
) : DialogInterface.OnKeyListener {

    /**
     * Returning true consumes the key; the Back press-down and every other key return false, so
     * the dialog handles them as usual.
     */
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // 只在弹起阶段处理
        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            handler.cancel()
            dialog.dismiss()
            return true
        }
        return false
    }
}
