/*
 * Shows the VIP service card, whose whole layout reads a VipCardViewModel through data binding; a
 * model of another type binds null.
 */
package com.galmenix.app.patient.module.card.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.AbstractRoundButtonBinding
import com.galmenix.app.patient.module.card.viewModel.ICardView
import com.galmenix.app.patient.module.card.viewModel.VipCardViewModel

class CardVipView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    ICardView {

    private var binding: AbstractRoundButtonBinding ?= null

    init {
        // Inflation happens directly in init with attachToParent true, so the root joins this view
        // without a separate addView.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.hp_card_vip_service,
            this,
            true
        )
    }

    override fun bind(model: Any) {
        val viewModel = (model as? VipCardViewModel)
        binding?.setViewModel(viewModel)
    }

    override fun addLongClick(click: View.OnLongClickListener?) {
        // The listener goes on the inflated root, not on this FrameLayout, and a null listener
        // changes nothing.
        click?.let { binding?.root?.setOnLongClickListener(it) }
    }

}
