/*
 * One live card, built from XML attributes. It inflates a rounded card layout. bind shows the card
 * only for a non-null item, then sets the item, cover image and optional icon.
 */
package com.galmenix.app.patient.module.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.HomeCardBinding
import com.galmenix.app.patient.common.image.GlideHelper
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class LiveItemView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    private var binding: HomeCardBinding? = null

    init {
        initBinding()
    }

    private fun initBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.hp_home_live_item_layout, this, true)
        // Uses 5dp corners with zero shadow elevation and zero alpha, so the card is rounded but
        // casts no visible shadow.
        binding?.container?.setRadiusAndShadow(QMUIDisplayHelper.dp2px(context, 5),
                QMUIDisplayHelper.dp2px(context, 0),
                0f)
    }

    fun bind(item: LiveItemViewModel?) {
        // A null item hides the view and an item shows it; binding still runs below with null.
        visibility = if (item == null) View.GONE else View.VISIBLE
        binding?.setCardItem(item)
        GlideHelper.loadImage(item?.imageUrl, binding?.cover)
        // With a null iconRes the icon keeps its previous image, which may come from an earlier
        // item when the card is rebound.
        item?.iconRes?.let { binding?.icon?.setImageResource(it) }
    }

}
