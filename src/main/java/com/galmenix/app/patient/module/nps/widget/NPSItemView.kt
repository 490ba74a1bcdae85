/*
 * Shows one number in an inflated item layout, centered horizontally in this frame, and can mark
 * that number's text as selected. NPSNumberLayout creates one of these for each score.
 */
package com.galmenix.app.patient.module.nps.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.TextBaseBinding

class NPSItemView(context: Context) : FrameLayout(context) {

    private var binding: TextBaseBinding? = null
    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false, so the root is added below with explicit wrap-content,
        // center-horizontal params.
        binding = DataBindingUtil.inflate(inflater, R.layout.hp_nps_item_layout,
                this, false)
        binding?.root?.let {
            val params = LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL)
            addView(it, params)
        }
    }

    fun setNumber( num: Int) {
        binding?.let {
            it.textView?.text = num.toString()
        }
    }

    fun select() {
        binding?.let {
            it.textView?.isSelected = true
        }
    }

    /**
     * Returns half the free width beside the first child. For example, a 100px frame with a 60px
     * child gives 20; with no child it gives half the frame width. Before layout both widths are
     * 0, so it returns 0.
     */
    fun getChildOffset(): Int{
        if(childCount > 0) {
            val space = width - getChildAt(0).width
            return space.div(2)
        }
        return width.div(2)
    }
}
