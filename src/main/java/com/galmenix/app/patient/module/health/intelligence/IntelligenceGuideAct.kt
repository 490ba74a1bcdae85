/*
 * Shows a brain-growth assessment guide page in a WebView with a call button. onCreate binds the
 * layout, wires the button, configures the WebView and loads the page. Once load progress reaches
 * 100, the status layout switches from loading to content. The button passes through a gate: a
 * user who is not logged in is sent to login, and a logged-in user without membership gets a
 * dialog offering VIP purchase. Only after both checks does CallViewModel fetch members and start
 * the call.
 */
package com.galmenix.app.patient.module.health.intelligence

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import com.galmenix.android.uikit.HHBindActivity
import com.galmenix.android.uikit.UiUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.binding.CallWebBaseBinding
import com.galmenix.app.patient.module.family.viewModel.CallViewModel
import com.galmenix.app.patient.module.user.data.UserCache
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class IntelligenceGuideAct: HHBindActivity() {

    companion object IntelligenceGuideLauncher {
        fun start(context: Context) {
            // No extras or flags are set; the screen needs nothing from its caller.
            val intent = Intent(context, IntelligenceGuideAct::class.java)
            context.startActivity(intent)
        }
    }

    private var binding: CallWebBaseBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_intelligence_guide_layout)
        binding?.toolbar?.let { setupToolbar(it) }
        binding?.callButton?.setOnClickListener {
            // The access check runs on every tap, so a login or purchase made in the meantime
            // takes effect on the next tap.
            checkAccessAndStart()
        }
        binding?.webView?.apply {
            // Configured here, before loadGuidePage sets the chrome client and loads the page.
            UiUtils.configureWebView(this)
        }
        loadGuidePage()

    }

    private fun loadGuidePage() {
        binding?.webView?.apply {
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    if(newProgress == 100) {
                        binding?.statusLayout?.showContent()
                    }
                }
            }
        }

        // Loading is shown after the chrome client is attached, so the progress callback can later
        // replace it with content.
        binding?.statusLayout?.showLoading()
        binding?.webView?.loadUrl("https://m.health.example/patient_web/baby/brain-growth-assess.html")
    }

    // The assessment call needs a logged-in user with VIP membership
    private fun checkAccessAndStart() {
        if (!UserCache.isLoggedIn(this)) {
            IntentRouter.openLogin(this)
            return
        }
        if (!UserCache.isMember(this)) {
            showVipDialog()
            return
        }
        // Uses the same call entry as IntelligenceDetailAct.startCall, with the same false
        // argument.
        CallViewModel(this).fetchMembersAndCall(false)
    }

    private fun showVipDialog() {
        val builder = QMUIDialog.MessageDialogBuilder(this)
        // Cancel only dismisses the dialog; the buy action dismisses it first and then opens the
        // VIP page.
        builder.setMessage(R.string.hp_notify_vip_when_assess)
            .addAction(R.string.hh_cancel) { dialog, _ ->
                dialog?.dismiss()
            }
            .addAction(R.string.hp_notify_vip_buy_btn) { dialog, _ ->
                dialog.dismiss()
                IntentRouter.openVip(this)
            }
            .show()
    }
}
