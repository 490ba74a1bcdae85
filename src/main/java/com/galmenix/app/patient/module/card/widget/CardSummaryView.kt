/*
 * Shows a summary card whose title comes from SummaryCardViewModel.title, while the rest of the
 * layout reads the same model through data binding.
 */
package com.galmenix.app.patient.module.card.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.CardTitleOnlyBinding
import com.galmenix.app.patient.module.card.viewModel.ICardView
import com.galmenix.app.patient.module.card.viewModel.SummaryCardViewModel

class CardSummaryView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    ICardView {

    private var binding : CardTitleOnlyBinding?=null

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.hp_card_summary,
            this,
            false
        )

        addView(binding?.root)
    }

    override fun bind(model: Any) {
        // Any other model type yields null, and null is then passed to both setTitle and
        // setViewModel instead of keeping the previous values.
        val viewModel = (model as? SummaryCardViewModel)
        binding?.cardTitle?.setTitle(viewModel?.title)
        binding?.setViewModel(viewModel)
    }

    override fun addLongClick(click: View.OnLongClickListener?) {
        // A null listener is ignored, leaving any earlier listener on the root in place.
        click?.let { binding?.root?.setOnLongClickListener(it) }
    }

}
