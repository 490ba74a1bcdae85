package com.galmenix.app.patient.module.pay.viewModel

import android.content.Context
import androidx.core.content.ContextCompat
import com.galmenix.android.sdk.utils.HHDateUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.pay.data.DetailDC

/**
 * One row of the payment records: io above 0 is money in, shown with "+", anything else money out.
 * Without a context (a detached fragment) the price keeps the text's default colour.
 */
class DetailItem(context: Context?, detail: DetailDC.Detail) {
    private val income = detail.io > 0
    val title: String? = detail.comments
    val price: String = String.format(if (income) "+%.2f" else "-%.2f", detail.amount)
    val time: String = HHDateUtils.formatTime(detail.occurtime)
    val priceColor: Int = context?.let {
        ContextCompat.getColor(it, if (income) R.color.hp_pay_detail_in else R.color.hp_pay_detail_out)
    } ?: 0
}
