/*
 * Holds the summary card's data. name, time, title and rId are fixed at construction, while the
 * click listener, texts and selectedTime are open mutable fields. viewId and cardType route the
 * card through BaseCardViewModel binding.
 */
package com.galmenix.app.patient.module.card.viewModel

import android.view.View
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.card.CardTypeConfig
import com.galmenix.app.patient.module.card.widget.CardSummaryView

/**
 * View model for summary card.
 */
class SummaryCardViewModel(val name: String, val time: String, val title: String, val rId: Long) : BaseCardViewModel<CardSummaryView>() {
    override val viewId: Int get() = R.id.chat_summary
    override val cardType: Int get() = CardTypeConfig.summary()
    var clickListener: View.OnClickListener? = null
    var summaryText: String? = null
    var footerText: String? = null
    var detailText: String? = null
    var selectedTime: Long = 0
}
