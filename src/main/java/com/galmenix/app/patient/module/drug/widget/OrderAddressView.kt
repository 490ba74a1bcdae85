/*
 * Inflates the order address layout into this FrameLayout through data binding and switches it
 * between a filled badge layout and an empty layout. setAddress fills the title, subtitle and
 * value and shows the badge, while showEmptyState shows the empty layout and hides the badge. One
 * click listener is attached to both layouts, so it fires in either state.
 */
package com.galmenix.app.patient.module.drug.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.ContentLayoutBinding

class OrderAddressView(context: Context, attr: AttributeSet) : FrameLayout(context, attr) {

    private var binding: ContentLayoutBinding? = null

    init {
        initBinding()
    }

    private fun initBinding() {
        val inflate = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflate, R.layout.hp_drug_order_address_info, this, true)
    }

    /**
     * A null address clears all three texts, but the badge layout is still made visible.
     */
    fun setAddress(address : AddressInfo?) {
        binding?.subtitleText?.text = address?.subtitle
        binding?.valueText?.text = address?.value
        binding?.titleText?.text = address?.title
        binding?.badgeLayout?.visibility = View.VISIBLE
    }

    /**
     * A null listener is ignored, which leaves any earlier listener in place.
     */
    fun setOnAddressClickListener(listener : OnClickListener?) {
        listener?.let {
            binding?.emptyLayout?.setOnClickListener(it)
            binding?.badgeLayout?.setOnClickListener(it)
        }
    }

    fun showIcon() {
        binding?.badgeIcon?.visibility = View.VISIBLE
    }

    fun showEmptyState() {
        binding?.emptyLayout?.visibility = View.VISIBLE
        binding?.badgeLayout?.visibility = View.GONE
    }

    fun hideEmptyState(){
        binding?.emptyLayout?.visibility = View.GONE
    }
}
