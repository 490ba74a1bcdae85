/*
 * Describes the VIP card, which binds through the view with id chat_card_vip. Its title, subtitle,
 * collapse flag and more listener can only be set from inside this class.
 */
package com.galmenix.app.patient.module.card.viewModel

import android.view.View
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.card.widget.CardVipView

/**
 * View model for VIP card.
 */
class VipCardViewModel : BaseCardViewModel<CardVipView>() {
    override val viewId: Int get() = R.id.chat_card_vip

    override val cardType: Int = 0

    var moreClickListener: View.OnClickListener? = null
        private set
    var title: String? = null
        private set
    var subtitle: String? = null
        private set
    var collapsible: Boolean = false
        private set
}
