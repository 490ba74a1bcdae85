/*
 * Models a drug card and builds its click action. setupClickListener chooses which IntentRouter
 * screen to open from orderId, showDetail and isBought. isOrderIdPresent exposes the same
 * non-empty orderId check.
 */
package com.galmenix.app.patient.module.card.viewModel

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.galmenix.android.uikit.UiUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.module.card.CardTypeConfig
import com.galmenix.app.patient.module.card.widget.CardDrugView

/**
 * View model for drug card.
 */
class DrugCardViewModel(
    val drugName: String?,
    val drugs: List<DrugInfo>?,
    var isBought: Boolean,
    val orderId: String?
) : BaseCardViewModel<CardDrugView>() {

    override val viewId: Int get() = R.id.chat_drug
    override val cardType: Int get() = CardTypeConfig.drug()

    var clickListener: View.OnClickListener? = null
        private set
    var showDetail: Boolean = true
    var remark: String? = null
    var orderTime: Long = 0

    fun isOrderIdPresent(): Boolean {
        return hasOrderId()
    }

    private fun hasOrderId(): Boolean {
        return !TextUtils.isEmpty(orderId)
    }

    /**
     * clickListener stays null until this is called. The listener captures context and reads
     * showDetail and isBought only when clicked, so later changes to those fields still take
     * effect.
     */
    fun setupClickListener(context: Context) {
        clickListener = View.OnClickListener { _ ->
            if (!UiUtils.isFastDoubleClick()) {
                if (hasOrderId()) {
                    // With an order id, showDetail false opens the buy drug screen. Otherwise a
                    // bought order opens its detail and an unbought one opens order confirm.
                    if (!showDetail) {
                        IntentRouter.openBuyDrug(context)
                    } else if (isBought) {
                        IntentRouter.openOrderDetail(context, orderId)
                    } else {
                        IntentRouter.openOrderConfirm(context, orderId)
                    }
                } else {
                    IntentRouter.openDrugBuyWays(context, drugs as ArrayList<DrugInfo>?)
                }
            }
        }
    }
}
