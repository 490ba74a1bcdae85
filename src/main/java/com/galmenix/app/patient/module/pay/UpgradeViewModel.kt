/*
 * Holds the upgrade screen's display state and starts payment. bindInfo turns UpgradeInfo into
 * three formatted price strings, stores the product id and sets loaded. The click listener then
 * hands that id and the chosen pay type to a PayEngine created in init. The engine answers through
 * onResult, which calls nextListener on success and otherwise shows a toast; a cancel shows the
 * cancel tip text.
 */
package com.galmenix.app.patient.module.pay

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.pay.helper.PayType
import com.galmenix.app.patient.module.pay.viewModel.PayEngine
import com.galmenix.app.patient.uikit.HPViewModel

class UpgradeViewModel(private val activity: Activity) : HPViewModel(
    activity
),PayEngine.OnPayResult {

    private var payEngine: PayEngine? = null
    init {
        payEngine = PayEngine(activity, this)
        payEngine?.setOnPayCancel(object : PayEngine.OnPayCancel {
            override fun onCancel() {
                showCancelTip(this@UpgradeViewModel, getAppContext(this@UpgradeViewModel)
                    .getString(R.string.hp_cancel_pay_tips))
            }
        })
    }

    private var productId: Long? = null
    val vipMoneyText = ObservableField<String>()
    val needPayText = ObservableField<String>()
    val hasPayText = ObservableField<String>()
    val loaded = ObservableBoolean(false)

    /**
     * Set from the chosen way's id and passed to pay as it is, even while still null.
     */
    private var payType: PayType? = null

    val clickListener = View.OnClickListener {
        onPayClick(this)
    }

    companion object {
        private fun onPayClick(c1: UpgradeViewModel) {
            c1.submitPay()
        }

        private fun showCancelTip(c1: UpgradeViewModel, tips: String) {
            c1.showToast(tips)
        }

        private fun getAppContext(c1: UpgradeViewModel): Context {
            return c1.context
        }
    }

    /**
     * A null info changes nothing, so loaded stays false and productId stays null.
     */
    fun bindInfo(info: UpgradeInfo?) {
        info?.let {
            // Each amount is formatted by the hp_price_float_end string resource.
            vipMoneyText.set(context.getString(R.string.hp_price_float_end, it.vipMoney))
            hasPayText.set(context.getString(R.string.hp_price_float_end, it.hasPayMoney))
            needPayText.set(context.getString(R.string.hp_price_float_end, it.needPayMoney))
            productId = it.productId
            loaded.set(true)
        }
    }

    override fun onResult(success: Boolean) {
        val onNext = nextListener
        // A success with no nextListener set also falls through to the error toast.
        if (success && onNext != null) {
            onNext.next()
        } else {
            showToast("支付异常")
        }
    }

    fun setPayType(id: Int) {
        payType = PayType.fromId(id)
    }

    private fun submitPay() {
        // Before bindInfo has supplied a productId, a click does nothing.
        productId?.let {
            payEngine?.pay(it, payType)
        }
    }
}
