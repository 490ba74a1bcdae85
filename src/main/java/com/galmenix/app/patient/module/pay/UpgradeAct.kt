/*
 * Screen for upgrading to VIP. onCreate creates an UpgradeViewModel whose next listener shows the
 * success tip, fills the pay-ways view, preselects the first way, and calls loadPayInfo. That call
 * loads upgrade price info through UpgradeDC behind a progress indicator. On success the view
 * model is filled from the controller's data; on failure the tips are toasted and the screen
 * finishes. The companion's private helpers only forward to the activity's own members.
 */
package com.galmenix.app.patient.module.pay

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.uikit.HHBindActivity
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.binding.PayWaysBindingBase
import com.galmenix.app.patient.module.pay.helper.PayWaysFactory
import com.galmenix.app.patient.module.pay.widget.ways.OnSelectWay
import com.galmenix.app.patient.module.pay.widget.ways.WayItem
import com.galmenix.app.patient.module.user.data.UserCache
import com.galmenix.app.patient.uikit.HPViewModel
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

class UpgradeAct : HHBindActivity() {

    /**
     * Assigned in onCreate before the pay-ways callback is registered, because that callback reads
     * it through getViewModel; reading it earlier throws, since it is lateinit.
     */
    private lateinit var mViewModel: UpgradeViewModel
    /**
     * Replaced on each loadPayInfo call. fillViewModel reads its mData, so it must run only after
     * that controller's request succeeds.
     */
    private lateinit var mDc: UpgradeDC
    /**
     * Used by showSuccessTip to post the delayed step. While it is null, the dialog is shown but
     * nothing is scheduled.
     */
    private var binding: PayWaysBindingBase? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This local binding shadows the field until it is stored at the end of onCreate.
        val binding: PayWaysBindingBase =
            DataBindingUtil.setContentView(this, R.layout.activity_upgrade_vip_layout)
        setupToolbar(binding.toolbar)
        mViewModel = UpgradeViewModel(this)
        // Called by the view model when the pay engine reports success.
        mViewModel.nextListener = object : HPViewModel.OnNext {
            override fun next() {
                onPaySuccess(this@UpgradeAct)
            }
        }
        binding.payWays.setWays(PayWaysFactory.allWays(this), object : OnSelectWay {
            override fun onSelect(payWay: WayItem) {
                getViewModel(this@UpgradeAct).setPayType(payWay.id)
            }

        })
        binding.payWays.selectWay(0)
        binding.setViewModel(mViewModel)
        this.binding = binding
        loadPayInfo()
    }

    companion object {
        private fun onPaySuccess(act: UpgradeAct) {
            act.showSuccessTip()
        }

        private fun onPayError(act: UpgradeAct, tips: String?) {
            act.showToast(tips)
        }

        private fun getViewModel(act: UpgradeAct): UpgradeViewModel {
            return act.mViewModel
        }

        private fun hideLoading(act: UpgradeAct) {
            act.dismissProgress()
        }

        private fun onInfoLoaded(act: UpgradeAct) {
            act.fillViewModel()
        }
    }

    fun loadPayInfo() {
        mDc = UpgradeDC(this)
        showProgress()
        mDc.getPayInfo(object : HHDataControllerListener {
            override fun onResult(success: Boolean, tips: String?) {
                // Loading is hidden first in both branches, so the progress indicator never
                // outlives the request.
                hideLoading(this@UpgradeAct)
                if (success) {
                    onInfoLoaded(this@UpgradeAct)
                } else {
                    onPayError(this@UpgradeAct, tips)
                    // Closes the screen after a failed load, so it is never left open without
                    // price info.
                    finish()
                }
            }
        })
    }

    private fun fillViewModel() {
        mViewModel.bindInfo(mDc.mData)
    }

    private fun showSuccessTip() {
        val tipDialog = QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
            .setTipWord(getString(R.string.hp_upgrade_vip_success))
            .create()
        tipDialog.show()
        // After 1500 ms the dialog closes, UserCache marks the user as VIP and
        // IntentRouter.openHome is called. Posting on a view runs the runnable on the UI thread.
        binding?.tipText?.postDelayed(Runnable {
            tipDialog.dismiss()
            UserCache.markVip(this)
            IntentRouter.openHome(this)
        }, 1500)
    }
}
