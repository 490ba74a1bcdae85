/*
 * Builds the pro variant of the home header. Inflation gives the left and right cards the same
 * rounded, shadowed style. bind loads the model's banner image into the avatar view, sets the
 * model on the binding and routes VIP card clicks to the model's liveReplayListener.
 */
package com.galmenix.app.patient.module.home.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.MessageCardBaseBinding
import com.galmenix.app.patient.common.image.GlideHelper
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class HomeProHeaderView(context: Context) : FrameLayout(context) {

    private var binding: MessageCardBaseBinding? = null

    init {
        initViews()
    }

    private fun initViews() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.hp_home_pro_header_content, this, true)
        // Uses a 5dp radius and a 7dp shadow, converted to pixels for this display, with shadow
        // alpha 0.4.
        binding?.rightLayout?.setRadiusAndShadow(QMUIDisplayHelper.dp2px(context, 5), QMUIDisplayHelper.dp2px(context, 7), 0.4f)
        binding?.leftLayout?.setRadiusAndShadow(QMUIDisplayHelper.dp2px(context, 5), QMUIDisplayHelper.dp2px(context, 7), 0.4f)
    }

    fun bind(model: HomeWidgetViewModel?) {
        // This is null when either the model or its banner is null, and it is still handed to
        // GlideHelper.
        val imageUrl = model?.banner?.imageUrl
        GlideHelper.loadImage(imageUrl, binding?.avatarImage)
        binding?.setModel(model)
        // Each bind replaces the earlier listener, so clicks use the latest model.
        binding?.root?.findViewById<View>(R.id.home_vip_card)?.setOnClickListener(VipCardClickListener(model))
    }

    private class VipCardClickListener(val model: HomeWidgetViewModel?) : View.OnClickListener {
        override fun onClick(view: View) {
            model?.liveReplayListener?.onClick(view)
        }
    }
}
