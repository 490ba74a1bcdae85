/*
 * Shows a card whose title comes from a CommonCardViewModel's remark. The rest of the layout reads
 * the same model through data binding. The layout is inflated once at construction, and bind can
 * then be called repeatedly.
 */
package com.galmenix.app.patient.module.card.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.CardTitleContentBinding
import com.galmenix.app.patient.module.card.viewModel.CommonCardViewModel
import com.galmenix.app.patient.module.card.viewModel.ICardView

class CardCommonView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    ICardView {

    private var binding : CardTitleContentBinding ?= null

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.hp_card_common_module,
            this,
            false
        )
        // The inflate call uses attachToParent false, so the root must be added here or the card
        // stays empty.
        addView(binding?.root)
    }

    override fun bind(model: Any) {
        val viewModel = (model as? CommonCardViewModel)?.also {
            // splitItems runs before the model reaches the binding, only when items is non-null,
            // and again on every bind of the same model.
            if(it.items != null){
                it.splitItems()
            }
        }
        binding?.setViewModel(viewModel)
        binding?.cardTitle?.setTitle(viewModel?.remark)
    }

    override fun addLongClick(click: View.OnLongClickListener?) {
        click?.let { binding?.root?.setOnLongClickListener(it) }
    }

}
