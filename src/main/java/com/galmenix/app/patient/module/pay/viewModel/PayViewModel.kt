/*
 * The layout binds amount, label and payClickListener. A tap hands productId and the chosen way to
 * PayEngine. A confirmed payment runs nextListener, a failure or a cancel shows a toast, and
 * setPayWay may change the way before a tap. Call release when done so the engine's listeners are
 * cleared.
 */
package com.galmenix.app.patient.module.pay.viewModel

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.databinding.ObservableField
import com.galmenix.app.patient.module.pay.helper.PayType
import com.galmenix.app.patient.uikit.HPViewModel

/**
 * Buys the product named by the intent extras "id", "name" and "price". After a confirmed payment
 * nextListener runs.
 */
class PayViewModel(activity: Activity, intent: Intent) : HPViewModel(activity) {
    @JvmField
    val amount = ObservableField<String>(intent.getStringExtra("price"))
    @JvmField
    val label = ObservableField<String>(intent.getStringExtra("name"))
    @JvmField
    val payClickListener = View.OnClickListener { pay() }

    /**
     * The id is read as an Int; without the extra, 0 is used.
     */
    private val productId = intent.getIntExtra("id", 0).toLong()
    /**
     * WeChat stays the way until setPayWay is called.
     */
    private var payType: PayType? = PayType.WEIXIN
    private val payEngine = PayEngine(activity, object : PayEngine.OnPayResult {
        override fun onResult(success: Boolean) {
            if (success) nextListener?.next() else showToast("支付异常")
        }
    })

    init {
        payEngine.setOnPayCancel(object : PayEngine.OnPayCancel {
            override fun onCancel() {
                showToast("取消支付")
            }
        })
    }

    fun setPayWay(id: Int) {
        // An unknown id gives null, which PayEngine.pay turns back into WeChat.
        payType = PayType.fromId(id)
    }

    private fun pay() {
        payEngine.pay(productId, payType)
    }

    fun release() {
        payEngine.release()
    }
}
