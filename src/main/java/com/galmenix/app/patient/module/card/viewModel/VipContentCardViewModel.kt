/*
 * Model for the VIP success card. It shares the chat_card_vip view id with VipCardViewModel but
 * reports the vipSuccess card type, with fixed contents and extra text.
 */
package com.galmenix.app.patient.module.card.viewModel

import android.view.View
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.card.CardTypeConfig
import com.galmenix.app.patient.module.card.widget.CardVipView

/**
 * View model for VIP success card.
 */
class VipContentCardViewModel(val contents: List<String>?, val extra: String?) : BaseCardViewModel<CardVipView>() {

    override val viewId: Int get() = R.id.chat_card_vip

    override val cardType: Int get() = CardTypeConfig.vipSuccess()

    var clickListener: View.OnClickListener? = null
}
