/*
 * Text card model that formats its raw text as HTML once, when the object is built.
 */
package com.galmenix.app.patient.module.card.viewModel

import android.content.Context
import android.text.Spanned
import android.view.View
import com.galmenix.android.sdk.utils.HHStringUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.card.CardTypeConfig
import com.galmenix.app.patient.module.card.widget.CardTextView

/**
 * View model for text card.
 */
class TextCardViewModel(private val context: Context, private val text: String?) : BaseCardViewModel<CardTextView>() {
    override val viewId: Int get() = R.id.chat_card_text

    override val cardType: Int get() = CardTypeConfig.text()

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View) {}
    }

    /**
     * Defaults to a shared listener that does nothing, so clickListener is never null.
     */
    var clickListener: View.OnClickListener = NoOpClickListener
        private set

    /**
     * Computed from the constructor text during construction, and it can only be reassigned inside
     * this class.
     */
    var spannedText: Spanned? = HHStringUtils.formatHtml(text)
        private set
}
