/*
 * Backs a goods payment screen that shows the price from the launching intent. On a click it first
 * asks the server to buy the order with the chosen pay type, and on success it hands off to
 * PayEngine for the actual payment. When PayEngine reports success, the pay result screen opens
 * for the order id. When the order request fails, the message is shown and the activity finishes
 * with a result code. Call setPayTypeById before the click to change from the WEIXIN default, and
 * call releaseEngine when the screen goes away.
 */
package com.galmenix.app.patient.module.pay.viewModel

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableField
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.app.patient.common.text.TextSpanHelper
import com.galmenix.app.patient.module.pay.PayResultNavigator
import com.galmenix.app.patient.module.pay.helper.PayType
import com.galmenix.app.patient.uikit.HPViewModel

class GoodsPayViewModel(activity: Activity, intent: Intent) : HPViewModel(activity) {
    private var payEngine: PayEngine? = null
    val priceText: ObservableField<SpannableString> = ObservableField()

    private var orderId: String? = null
    private var payType = PayType.WEIXIN
    private fun formatPrice(price: String): SpannableString =
        TextSpanHelper.createScaledSpan(price)

    /**
     * The id is mapped through PayType.fromId; until this is called, WEIXIN is used.
     */
    fun setPayTypeById(payId: Int) {
        payType = PayType.fromId(payId)
    }

    private fun launchPayment() {
        PayResultNavigator.openPayResult(mContext, orderId)
    }

    val payClickListener = View.OnClickListener { payDrugOrder() }

    private fun payDrugOrder() {
        // Without an order id from the intent, a click does nothing and no loading is shown.
        if (TextUtils.isEmpty(orderId))
            return
        showLoading()
        payEngine?.getPayData()?.let {
            it.buyDrugOrder(
                orderId,
                payType.id.toString(),
                "quanke",
                object : HHDataControllerListener {
                    override fun onResult(success: Boolean, message: String?) {
                        hideLoading()
                        if (success) {
                            // The engine starts payment only after the server accepts the order,
                            // and it uses the same pay type that was sent.
                            payEngine?.pay(payType)
                        } else {
                            showToast(message)
                            setResultAndFinish()
                        }
                    }
                })
        }
    }

    private fun setResultAndFinish() {
        payEngine?.getActivity()?.let {
            it.setResult(-1001)
        }
        payEngine?.getActivity()?.let {
            it.finish()
        }
    }

    fun releaseEngine() {
        payEngine?.release()
    }

    init {
        // The price text is the currency sign followed by the price extra, passed through the
        // scaled-span helper.
        priceText.set(formatPrice("￥" + intent.getStringExtra("price")))
        orderId = intent.getStringExtra("order_id")
        payEngine = PayEngine(activity, object : PayEngine.OnPayResult {
            override fun onResult(success: Boolean) {
                if (success) {
                    launchPayment()
                } else {
                    showToast("支付异常")
                }
            }
        })
        payEngine?.setOnPayCancel(object : PayEngine.OnPayCancel {
            override fun onCancel() {
                showToast("取消支付")
            }
        })
    }
}
