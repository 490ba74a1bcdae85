/*
 * Inflates the order state layout into this FrameLayout through data binding. setState hands an
 * OrderStateViewModel to the binding's drugWidget variable, so the layout reads title, subtitle
 * and loading from it.
 */
package com.galmenix.app.patient.module.drug.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.DrugWidgetBinding

class OrderStateView(context: Context, attr: AttributeSet) : FrameLayout(context, attr) {

    private var binding: DrugWidgetBinding? = null

    init {
        initBinding()
    }

    private fun initBinding() {
        val inflate = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflate, R.layout.hp_drug_order_state_layout, this, true)
    }

    fun setState(state: OrderStateViewModel?) {
        binding?.setDrugWidget(state)
    }
}
