/*
 * Describes the system tips card. It pairs its view id and card type with a tipText whose setter
 * is private to this class.
 */
package com.galmenix.app.patient.module.card.viewModel

import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.card.CardTypeConfig
import com.galmenix.app.patient.module.card.widget.CardSystemTipsView

/**
 * View model for system tips card.
 */
class SystemTipsViewModel : BaseCardViewModel<CardSystemTipsView>() {
    override val viewId: Int get() = R.id.chat_system_tips

    override val cardType: Int get() = CardTypeConfig.systemTips()

    var tipText: String? = null
        private set
}
