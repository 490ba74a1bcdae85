/*
 * DialogLauncher shows the dialog only when "true" is not stored for the pid; onCreate fills the
 * title and content and turns each 《...》 title into a link, and either button stores the choice
 * and closes the dialog through confirm. A stored "false" does not stop the next launch.
 */
package com.galmenix.sdk.privacysdk.dialog

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.galmenix.sdk.privacysdk.PrivacySdk
import com.galmenix.sdk.privacysdk.ResourceIds
import com.galmenix.sdk.privacysdk.config.HHProtocolRef
import com.galmenix.sdk.privacysdk.config.PrivacyPrefs

/**
 * 隐私协议确认对话框
 *
 * 同意或不同意都记在本地（按 pid）；同意过的协议不再弹出。
 */
class HHConfirmPrivacyDialog(
    context: Context,
    private val title: String?,
    private val pid: String,
    private val content: String,
    listener: HHConfirmListener
) : HHBaseDialog(context, listener) {

    class DialogLauncher {
        fun show(context: Context, title: String?, pid: String, content: String, listener: HHConfirmListener) {
            // An agreed pid returns without calling the listener.
            if (isAgreed(context, pid)) return
            HHConfirmPrivacyDialog(context, title, pid, content, listener).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIds.LayoutIds.hh_privacy_confirm_dialog)
        // Without a title the layout's own one stays.
        title?.let { findViewById<TextView>(ResourceIds.ViewIds.title)!!.text = it }
        val contentView = findViewById<TextView>(ResourceIds.ViewIds.content)!!
        contentView.text = linkedContent()
        // Without this movement method the ClickableSpan links do not receive taps.
        contentView.movementMethod = LinkMovementMethod.getInstance()
        findViewById<View>(ResourceIds.ViewIds.agree)!!.setOnClickListener { choose(true) }
        findViewById<View>(ResourceIds.ViewIds.not_agree)!!.setOnClickListener { choose(false) }
    }

    /**
     * Each 《...》 title in the content opens the agreement page under that title.
     */
    private fun linkedContent(): SpannableString {
        val text = SpannableString(content)
        // In "请阅读《用户协议》和《隐私政策》" two spans are set; range.last is inclusive, so one is added for
        // the exclusive end, and an empty 《》 is not matched.
        Regex("《[^》]+》").findAll(content).forEach { match ->
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // trim removes the brackets, leaving the plain title such as 用户协议.
                    PrivacySdk.api.openBrowser(context, match.value.trim('《', '》'), pid, HHProtocolRef.D2D)
                }
            }, match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

    private fun choose(isAgree: Boolean) {
        // Saved before confirm, so the value is stored before the listener runs.
        PrivacyPrefs.accessor.saveValue(context, key(pid), isAgree.toString())
        confirm(isAgree)
    }

    companion object {
        val launcher: DialogLauncher = DialogLauncher()

        private fun key(pid: String): String = "agree_$pid"

        /**
         * Anything but the exact string "true", including a missing value, counts as not agreed.
         */
        private fun isAgreed(context: Context, pid: String): Boolean =
            PrivacyPrefs.accessor.loadValue(context, key(pid)) == "true"
    }
}
