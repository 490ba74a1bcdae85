/*
 * Subclasses show their own content and call confirm with the user's choice; the listener may be
 * null, in which case the choice only closes the dialog.
 */
package com.galmenix.sdk.privacysdk.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window

/**
 * 确认类对话框基类：无标题栏、透明背景，点外部不关闭
 */
abstract class HHBaseDialog(context: Context, private val listener: HHConfirmListener?) : Dialog(context) {

    interface HHConfirmListener {
        fun agree(isAgree: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, since a window feature must be requested before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
    }

    /**
     * Closes the dialog, then reports the choice.
     */
    protected fun confirm(isAgree: Boolean) {
        dismiss()
        listener?.agree(isAgree)
    }
}
