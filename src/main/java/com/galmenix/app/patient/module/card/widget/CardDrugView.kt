/*
 * Renders a drug card from a DrugCardViewModel: a formatted title, a drug list sharing one click
 * listener, and either an action button or a content area. Which of the last two shows depends on
 * whether the model has an order id. bind first lets the model build its click listener from the
 * context, then pushes the model into the binding and the child views.
 */
package com.galmenix.app.patient.module.card.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.DrugCardBinding
import com.galmenix.app.patient.module.card.viewModel.DrugCardViewModel
import com.galmenix.app.patient.module.card.viewModel.ICardView

class CardDrugView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    ICardView {

    private var binding : DrugCardBinding? = null

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.hp_card_drug,
            this,
            false
        )
        addView(binding?.root)
    }

    override fun bind(model: Any) {
        val viewModel = (model as? DrugCardViewModel)?.also { it.setupClickListener(context) }
        binding?.setViewModel(viewModel)
        // A null drug name is formatted as an empty string, so the title never shows the word
        // null.
        binding?.cardTitle?.setTitle(context.getString(R.string.hp_card_drug_title, viewModel?.drugName ?: ""))
        // When the model has no drugs, drugView keeps whatever drugs it was given on an earlier
        // bind.
        viewModel?.drugs?.let {
            binding?.drugView?.setDrugs(
                it,
                viewModel.clickListener
            )
        }
        // Each branch sets the visibility of titleText, actionButton and contentLayout, so a later
        // bind never keeps the visibility from an earlier one. A model of another type takes the
        // else branch.
        if (viewModel?.isOrderIdPresent() == true) {
            binding?.actionButton?.visibility = View.VISIBLE
            binding?.contentLayout?.visibility = View.GONE
            if (viewModel.isBought) {
                binding?.run {
                    actionButton.setBackgroundResource(R.drawable.hp_btn_gray_border_bg)
                    actionButton.setTextColor(ContextCompat.getColor(context, R.color.hp_blue))
                    titleText.visibility = View.VISIBLE
                }
            } else {
                binding?.run {
                    actionButton.setBackgroundResource(R.drawable.hp_blue_btn_bg)
                    actionButton.setTextColor(
                        ContextCompat.getColor(
                            context,
                            android.R.color.white
                        )
                    )
                    titleText.visibility = View.GONE
                }
            }
        } else {
            binding?.titleText?.visibility = View.GONE
            binding?.actionButton?.visibility = View.GONE
            binding?.contentLayout?.visibility = View.VISIBLE
        }
    }

    override fun addLongClick(click: View.OnLongClickListener?) {
        click?.let {
            binding?.root?.setOnLongClickListener(it)
        }
    }

}
