/*
 * Shows a growth assessment guide page and gates its start button on login, membership and family
 * members. Tapping start walks a chain: logged out opens login, logged in without membership shows
 * a purchase dialog, otherwise members are fetched behind a progress indicator and the result
 * decides between picking a member and adding one first. The members controller is created lazily
 * and reused, so the member check runs on the same instance that fetched.
 */
package com.galmenix.app.patient.module.health.growth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.uikit.HHBindActivity
import com.galmenix.android.uikit.UiUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.binding.AbstractWebBinding
import com.galmenix.app.patient.module.family.activity.AddMemberAct
import com.galmenix.app.patient.module.health.MembersAct
import com.galmenix.app.patient.module.health.data.MembersDC
import com.galmenix.app.patient.module.user.data.UserCache
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

class GuideAct : HHBindActivity() {
    private var binding: AbstractWebBinding? = null
    /**
     * One instance serves both the fetch and the later haveMemebers check.
     */
    private val membersLazy: MembersDC by lazy { MembersDC(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_growth_guide_layout)
        binding?.start?.setOnClickListener { checkVipAndLoadMembers() }
        initToolbar()
        initWebView()
        loadGrowthWeb()
    }

    private fun initToolbar() {
        binding?.toolbar?.let { setupToolbar(it) }
    }

    private fun loadGrowthWeb() {
        // The loading state stays until the page's progress reaches 100.
        binding?.status?.showLoading()
        binding?.webView?.loadUrl("https://sec.patient-app.example/patient_web/baby/body-growth-assess.html")
    }

    private fun initWebView() {
        binding?.webView?.let { UiUtils.configureWebView(it) }
        binding?.webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress == 100) {
                    binding?.status?.showContent()
                }
            }
        }
    }

    private fun checkVipAndLoadMembers() {
        // Login is checked before membership, so a logged-out user never sees the purchase dialog.
        if (!UserCache.isLoggedIn(this)) {
            IntentRouter.openLogin(this)
            return
        }
        if (!UserCache.isMember(this)) {
            showVipDialog()
            return
        }
        showProgress()
        getMembersDC().getMembers(object : HHDataControllerListener {
            override fun onResult(success: Boolean, msg: String?) {
                // Progress is dismissed before either branch, so it does not stay on screen after
                // the reply.
                dismissProgress()
                if (success) {
                    openMembersOrAddMember()
                } else {
                    // On failure only the message is shown and no screen opens.
                    showToast(msg)
                }
            }
        })
    }

    private fun showVipDialog() {
        // Cancel only closes the dialog; the buy action closes it and opens the VIP screen through
        // IntentRouter.
        QMUIDialog.MessageDialogBuilder(this)
                .setMessage(R.string.hp_notify_vip_when_assess)
                .addAction(R.string.hh_cancel, DismissListener)
                .addAction(R.string.hp_notify_vip_buy_btn, object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog?, index: Int) {
                        dialog?.dismiss()
                        IntentRouter.openVip(this@GuideAct)
                    }

                })
                .show()
    }

    private fun openMembersOrAddMember() {
        // Only reached after a successful fetch on the same controller.
        if (getMembersDC().haveMemebers()) {
            MembersAct.startRecord(this)
        } else {
            AddMemberAct.startAddAndRecord(this)
        }
    }

    private fun getMembersDC(): MembersDC {
        return membersLazy
    }

    /**
     * Holds no state, so one object serves every dialog.
     */
    private object DismissListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, index: Int) {
            dialog?.dismiss()
        }

    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GuideAct::class.java))
        }
    }

}
