/*
 * Turns taps on two product options into selection events, and turns a raw id into a PayType for
 * an optional listener.
 */
package com.galmenix.app.patient.module.vip.widget

import android.content.Context
import android.view.View
import androidx.databinding.ObservableBoolean
import com.galmenix.app.patient.module.pay.helper.PayType
import com.galmenix.app.patient.uikit.HPViewModel

class PayChoiceViewModel(context: Context) : HPViewModel(context) {
    var selectProductListener: OnSelectProduct? = null
    private var selectionCallback: ((Boolean) -> Unit)? = null
    var payTypeListener: OnPayType? = null
    private val checked = ObservableBoolean(false)

    /**
     * Option 0 sends true to the callback and option 1 sends false, while the listener gets the
     * raw index.
     */
    private fun notifySelected(flag: Int) {
        selectionCallback?.invoke(flag == 0)
        selectProductListener?.onSelected(flag)
    }

    /**
     * Does nothing without a listener; otherwise the id goes through PayType.fromId.
     */
    fun notifyPayType(flag: Int) {
        if (payTypeListener != null) {
            val type: PayType = PayType.fromId(flag)
            payTypeListener!!.onType(type)
        }
    }

    private val firstClickListener = View.OnClickListener { notifySelected(0) }
    private val secondClickListener = View.OnClickListener { notifySelected(1) }
}
