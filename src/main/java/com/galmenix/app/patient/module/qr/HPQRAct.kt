/*
 * Scans a QR code with the camera or from a gallery image and submits its text as an activation
 * code. The capture fragment and gallery decoding both report through onAnalyzeSuccess or
 * onAnalyzeFailed, and a non-empty result goes to ActiveDC. On success, non-empty tips from the
 * reply are shown in a dialog and a VIP purchase notification is sent; then user info is refetched
 * and home opens. Empty tips skip straight to the refetch. On failure, a dialog shows the message
 * and closes the screen when dismissed.
 */
package com.galmenix.app.patient.module.qr

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.sdk.utils.HHImageUtils
import com.galmenix.android.uikit.HHActivity
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.module.user.data.UserInfoDC
import com.galmenix.app.patient.module.vip.viewModel.BuyVipNotifier
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.yanzhenjie.permission.AndPermission

class HPQRAct : HHActivity(), CodeUtils.AnalyzeCallback {
    private var activeDC: ActiveDC? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_qr_layout
    }

    override fun initViews() {
        QMUIStatusBarHelper.setStatusBarDarkMode(this)
        setupToolbar(findViewById(R.id.toolbar))
        // The fragment reports decoded results to this activity through the analyze callback. Its
        // scan layout is set by setFragmentArgs before the fragment is attached to the container.
        var fragment = CaptureFragment()
        fragment.setAnalyzeCallback(this)
        CodeUtils.setFragmentArgs(fragment, R.layout.hp_zxing_layout)
        supportFragmentManager.beginTransaction().replace(R.id.zxing_container, fragment).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.hp_gallery, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.gallery) {
            // Storage permissions are requested first, and the gallery opens only once they are
            // granted.
            requestGalleryPermission()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onAnalyzeSuccess(mBitmap: Bitmap?, result: String?) {
        // A null or empty decode result is ignored without showing the failure toast.
        if (!TextUtils.isEmpty(result))
            submitActiveCode(result!!)
    }

    override fun onAnalyzeFailed() {
        showToast("扫码失败")
    }

    private fun requestGalleryPermission() {
        val kind = AndPermission.with(this)
        kind.runtime().permission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ).onGranted {
            openGallery()
        }.onDenied {
            showToast("你拒绝了权限，无法选择")
        }.start()
    }

    private fun openGallery() {
        IntentRouter.pickImage(this)
    }

    private fun submitActiveCode(codeUrl: String) {
        showProgress()
        getActiveDC()?.doActive(codeUrl, object : HHDataControllerListener {
            override fun onResult(success: Boolean, message: String?) {
                dismissProgress()
                if (success) {
                    showActiveResultDialog()
                } else {
                    showFinishDialog(message)
                }
            }
        })
    }

    /**
     * Creates the controller lazily and keeps it, so showActiveResultDialog reads mData from the
     * same instance that ran doActive.
     */
    private fun getActiveDC(): ActiveDC? {
        if (activeDC == null) {
            activeDC = ActiveDC(this)
        }
        return activeDC
    }

    private fun showActiveResultDialog() {
        val tips = getActiveDC()?.mData?.tips
        // When the server returns no tips, the dialog and the VIP notification are both skipped.
        if (TextUtils.isEmpty(tips)) {
            fetchUserInfoAndGo()
            return
        }
        BuyVipNotifier.notifyBuy()
        QMUIDialog.MessageDialogBuilder(this)
            .setMessage(tips)
            .addAction(
                R.string.hp_alert_ok
            ) { dialog, _ ->
                dialog.dismiss()
                fetchUserInfoAndGo()
            }.show().setCancelable(false)
    }

    private fun showFinishDialog(message: String?) {
        QMUIDialog.MessageDialogBuilder(this)
            .setMessage(message)
            .addAction(
                R.string.hp_know
            ) { dialog, _ ->
                dialog.dismiss()
                finish()
            }.show().setCancelable(false)
    }

    private fun fetchUserInfoAndGo() {
        showProgress()
        // Home opens only after user info reloads successfully; on failure the user stays on this
        // screen and sees a toast.
        UserInfoDC(this).getUserInfo(object : HHDataControllerListener {
            override fun onResult(success: Boolean, message: String?) {
                dismissProgress()
                if (success) {
                    IntentRouter.openHome(this@HPQRAct)
                } else {
                    showToast(message)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and missing data are ignored. The request code is not checked, so any
        // OK result with data is treated as a picked image.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val uri = data.data
            decodeImage(uri)
        }
    }

    private fun decodeImage(uri: Uri?) {
        // Errors from converting or decoding the image are logged and reported as a failed scan.
        try {
            var bitmap = HHImageUtils.convertUri(uri, this)
            CodeUtils.analyzeBitmap(bitmap, this)
        } catch (e: Exception) {
            e.message?.let {
                Logger.d(it)
            }
            onAnalyzeFailed()
        }
    }
}
