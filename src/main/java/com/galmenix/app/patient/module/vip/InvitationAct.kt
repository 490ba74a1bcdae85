/*
 * Lets the user redeem a six-character invitation code, typed into the NumberCodeView or filled in
 * from the clipboard each time the screen resumes, and sends it through a lazily created ActiveDC.
 * The clipboardCodeFound flag decides the path: when a clipboard code was accepted, the notice and
 * submit button are shown and activation waits for the button, and otherwise a finished entry in
 * onFinish activates at once. On success the clipboard is cleared, an optional non-cancelable tips
 * dialog is shown, user info is reloaded and the home screen opens.
 */
package com.galmenix.app.patient.module.vip

import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.uikit.HHActivity
import com.galmenix.android.uikit.UiUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.CommonUtils
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.common.text.InviteCodeChecker
import com.galmenix.app.patient.module.qr.ActiveDC
import com.galmenix.app.patient.module.user.data.UserInfoDC
import com.galmenix.app.patient.module.vip.viewModel.BuyVipNotifier
import com.galmenix.app.patient.uikit.widget.numberCode.NumberCodeView
import com.galmenix.app.patient.uikit.widget.numberCode.OnInputListener
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

class InvitationAct : HHActivity(), OnInputListener {
    private lateinit var codeView: NumberCodeView
    private lateinit var notifyView: TextView
    private lateinit var submitButton: Button
    private lateinit var errorTips: TextView
    /**
     * Set only in checkClipboard, from setPassWord's return value; while true, onFinish never
     * auto-activates and the notice and submit button stay visible.
     */
    private var clipboardCodeFound = false
    /**
     * Created on first use by getActiveDC and then reused, so showActivateResult reads the data
     * filled by the same instance that ran the activation.
     */
    private var activeDc: ActiveDC? = null

    override fun initViews() {
        setupToolbar(findViewById(R.id.toolbar))
        errorTips = findViewById(R.id.error_tips)!!
        codeView = findViewById<NumberCodeView>(R.id.code)!!.apply {
            setOnInputListener(this@InvitationAct)
        }
        notifyView = findViewById(R.id.notify)!!
        submitButton = findViewById<Button>(R.id.hh_submit_btn)!!.apply {
            setOnClickListener { submitInputCode() }
        }
        findViewById<View>(R.id.main_content)?.rootView?.setBackgroundColor(ContextCompat.getColor(this, R.color.hh_bg))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a code copied in another app is filled in on return.
        checkClipboard()
    }

    override fun onPause() {
        super.onPause()
        UiUtils.hideKeyboard(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invitation_layout
    }

    private fun submitInputCode() {
        val code = codeView.passWord
        // A code shorter than six characters only shows a toast and sends no request.
        if (code.length < 6) {
            showToast("请输入6位邀请码")
            return
        }
        activateCode(code)
    }

    // Fills in a valid invitation code found on the clipboard
    private fun checkClipboard() {
        try {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val text = clipboard?.text
            if (!TextUtils.isEmpty(text) && InviteCodeChecker.isValid(text.toString())) {
                // Any onFinish fired while setPassWord fills the view sees this flag already true
                // and returns without starting an activation.
                clipboardCodeFound = true
                // If the view rejects the text, the flag drops back to false, the notice and
                // button hide, and typing can auto-activate again.
                clipboardCodeFound = codeView.setPassWord(text.toString())
                updateViews()
            }
        } catch (e: Exception) {
            // Clipboard read failures are only logged, and the screen stays as it was.
            Logger.e(e.toString())
        }
    }

    private fun updateViews() {
        val visibility = if (clipboardCodeFound) View.VISIBLE else View.GONE
        notifyView.visibility = visibility
        submitButton.visibility = visibility
        if (clipboardCodeFound) {
            errorTips.visibility = View.GONE
            // The keyboard is hidden 100 ms later through the button's message queue rather than
            // immediately.
            submitButton.postDelayed({ UiUtils.hideKeyboard(this) }, 100)
        }
    }

    private fun activateCode(code: String) {
        showProgress()
        val dc = getActiveDC()
        // The progress shown above is dismissed only inside this callback.
        dc?.activeInvitationCode(code, object : HHDataControllerListener {
            override fun onResult(result: Boolean, msg: String?) {
                dismissProgress()
                if (result) {
                    showActivateResult()
                    return
                }
                showErrorTip(msg)
            }

        })
    }

    private fun showErrorTip(msg: String?) {
        // An empty message hides the tip and leaves the notice untouched, and a non-empty one
        // replaces the notice. The keyboard is toggled in both cases so the user can retype.
        if (TextUtils.isEmpty(msg)) {
            errorTips.visibility = View.GONE
        } else {
            errorTips.visibility = View.VISIBLE
            errorTips.text = msg
            notifyView.visibility = View.GONE
        }
        UiUtils.toggleKeyboard(this)
    }

    private fun showActivateResult() {
        // Clearing the clipboard keeps the next onResume from filling in the code that was just
        // used.
        CommonUtils.clearClipboard(this)
        val dc = getActiveDC()
        val tips = dc?.mData?.tips
        // With no tips, the dialog and the purchase notification are skipped and user info is
        // reloaded straight away.
        if (TextUtils.isEmpty(tips)) {
            fetchUserInfo()
            return
        }
        BuyVipNotifier.notifyBuy()
        QMUIDialog.MessageDialogBuilder(this).apply {
            setMessage(tips)
            addAction(R.string.hp_know, QMUIDialogAction.ActionListener { dialog, index ->
                dialog.dismiss()
                fetchUserInfo()
            })
            // Not cancelable, so the only way on is the action, which reloads user info.
            show().setCancelable(false)
        }
    }

    private fun fetchUserInfo() {
        showProgress()
        // Home opens only after the user info refresh succeeds. On failure the message is toasted
        // and the user stays here.
        UserInfoDC(this).getUserInfo(object : HHDataControllerListener {
            override fun onResult(result: Boolean, msg: String?) {
                dismissProgress()
                if (result) {
                    IntentRouter.openHome(this@InvitationAct)
                } else {
                    showToast(msg)
                }
            }
        })
    }

    private fun getActiveDC(): ActiveDC? {
        if (activeDc == null) {
            activeDc = ActiveDC(this)
        }
        return activeDc
    }

    override fun onFinish(targetEditText: String) {
        // Empty input is ignored, and after a clipboard fill the user must confirm with the submit
        // button.
        if (TextUtils.isEmpty(targetEditText) || clipboardCodeFound) {
            return
        }
        activateCode(targetEditText)
    }

    override fun onEdit(targetEditText: String) {
        // Any edit clears a previous error tip.
        errorTips.visibility = View.GONE
    }
}
