/*
 * A card built from XML attributes that only inflates the message card layout into itself. It
 * gives the container 5dp corners with a 7dp shadow at 0.4 alpha. There is no bind method.
 */
package com.galmenix.app.patient.module.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.HomeSummaryBaseBinding
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class MessageCardView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    private var binding: HomeSummaryBaseBinding? = null

    init {
        initBinding()
    }

    private fun initBinding() {
        // attachToRoot is true, so the inflated layout becomes this view's child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.hp_home_message_card_layout, this, true)
        binding?.container?.setRadiusAndShadow(QMUIDisplayHelper.dp2px(context, 5), QMUIDisplayHelper.dp2px(context, 7), 0.4f)
    }

}
