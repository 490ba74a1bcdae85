package com.galmenix.app.patient.module.card.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.galmenix.app.patient.module.card.viewModel.ICardView
import com.galmenix.app.patient.module.card.viewModel.SystemTipsViewModel

class CardSystemTipsView(context: Context?, attr: AttributeSet?) : TextView(context, attr),
    ICardView {
    override fun bind(model: Any) {
        (model as? SystemTipsViewModel)?.also {
            // The text comes from tipText. A model of another type leaves the
            // previous text unchanged.
            text = it.tipText
        }
    }

    /**
     * Long-click listeners are not attached to this view.
     */
    override fun addLongClick(click: View.OnLongClickListener?) {
    }

}
