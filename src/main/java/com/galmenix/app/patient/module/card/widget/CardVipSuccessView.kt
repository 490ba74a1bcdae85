/*
 * Shows a VIP success card. Its content area is rebuilt on each bind with one inflated row per
 * string in the model's contents, while the rest of the layout reads the model through data
 * binding.
 */
package com.galmenix.app.patient.module.card.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.AbstractCardTitleBinding
import com.galmenix.app.patient.module.card.viewModel.ICardView
import com.galmenix.app.patient.module.card.viewModel.VipContentCardViewModel

class CardVipSuccessView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    ICardView {

    private var binding : AbstractCardTitleBinding ?= null

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        // attachToParent is true here, so the root is already a child of this view and no addView
        // is needed.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.hp_card_vip_success_layout, this, true
        )
    }

    override fun bind(model: Any) {
        val viewModel = model as? VipContentCardViewModel
        binding?.setViewModel(viewModel)
        renderTags(viewModel)
    }

    private fun renderTags(model: VipContentCardViewModel?) {
        // Clearing first keeps rows from earlier binds from piling up, and null contents leave the
        // area empty. For contents [" A ", "B"], two rows showing A and B are added.
        binding?.contentLayout?.removeAllViews()
        model?.contents?.forEach { binding?.contentLayout?.addView(createItemView(it)) }
    }

    private fun createItemView(s: String)  : View {
        return LayoutInflater.from(context).inflate(R.layout.hp_card_vip_success_item_layout, null).apply {
            this.findViewById<TextView>(R.id.hp_vip_item)?.apply {
                text = s.trim()
            }
        }
    }

    override fun addLongClick(click: View.OnLongClickListener?) {
        click?.let { binding?.root?.setOnLongClickListener(it) }
    }

}
