/*
 * Shows a card holding one text view whose content and click handling both come from a
 * TextCardViewModel.
 */
package com.galmenix.app.patient.module.card.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.AbstractLinkTextBinding
import com.galmenix.app.patient.module.card.viewModel.ICardView
import com.galmenix.app.patient.module.card.viewModel.TextCardViewModel

class CardTextView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet), ICardView {

    private var binding: AbstractLinkTextBinding? = null

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.hp_card_text,
            this,
            false
        )
        // The inflate call uses attachToParent false, so the root only appears after this addView.
        addView(binding?.root)
    }

    override fun bind(model: Any) {
        // A model of any other type makes viewModel null. Null is then passed to setText, and the
        // click listener set on an earlier bind is removed.
        val viewModel: TextCardViewModel? = model as? TextCardViewModel
        binding?.linkText?.setText(viewModel?.spannedText)
        binding?.linkText?.setOnClickListener(viewModel?.clickListener)
    }

    override fun addLongClick(click: View.OnLongClickListener?) {
    }

}
