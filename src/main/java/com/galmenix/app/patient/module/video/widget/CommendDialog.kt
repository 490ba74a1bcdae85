/*
 * Bottom-anchored input dialog that show3 builds, inflates, wires and opens with the keyboard
 * raised. Pressing send hands the typed text to onSubmit and dismisses the dialog. setContentView
 * must run before show, because it fills contentView and commendInput, which the send handler and
 * the keyboard step read.
 */
package com.galmenix.app.patient.module.video.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.galmenix.android.uikit.UiUtils
import com.galmenix.app.athena.R
import com.orhanobut.logger.Logger

class CommendDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * Set only by setContentView; reading it earlier throws, so bindViews is called from there
     * alone.
     */
    private lateinit var contentView: View

    private var commendInput: EditText? = null

    var onSubmit: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Strips decor padding and sizes the window to full width and wrap-content height at the
        // bottom, so it sits like a sheet.
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            val attributes = this.attributes
            attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
            this.attributes = attributes
        }
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        contentView = LayoutInflater.from(this.context).inflate(layoutResID, null)
        super.setContentView(contentView)
        bindViews()
    }

    private fun bindViews() {
        commendInput = contentView.findViewById(R.id.commend)
        contentView.findViewById<TextView>(R.id.send)!!.setOnClickListener {
            onSubmit?.invoke(commendInput?.text.toString())
            dismiss()
        }
    }

    override fun show() {
        super.show()
        commendInput?.apply {
            // A 10 ms delay lets the shown window settle before the keyboard is requested; if
            // setContentView never ran, commendInput is null and no keyboard appears.
            this.postDelayed({
                UiUtils.showKeyboard(this)
            }, 10)
        }
    }

    companion object {
        fun show3(context: Context, callback: (String) -> Unit) {
            try {
                val dialog = CommendDialog(context, R.style.HHUI_BottomSheet)
                dialog.setContentView(R.layout.hp_live_commend_input_layout)
                dialog.onSubmit = callback
                dialog.show()
            } catch (e: Exception) {
                Logger.d(e.localizedMessage)
            }
        }
    }
}
