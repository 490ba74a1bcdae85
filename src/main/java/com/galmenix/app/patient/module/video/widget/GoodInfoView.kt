/*
 * Card that shows one good's details through data binding and animates in and out. setGoodInfo
 * fills it, and show makes it visible and plays popup_left_in. hide runs when iconImage is tapped,
 * plays popup_left_out and only then sets GONE.
 */
package com.galmenix.app.patient.module.video.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.VideoItemBaseBinding
import com.galmenix.app.patient.common.image.GlideHelper
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class GoodInfoView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {
    private var binding: VideoItemBaseBinding? = null
    init {
        initViews()
    }

    private fun initViews() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.hp_video_list_goods_tips,
            this, true
        )
        // Rounds the corners to 7 dp with zero shadow elevation and alpha.
        binding?.rootLayout?.setRadiusAndShadow(QMUIDisplayHelper.dp2px(context, 7), 0, 0f)
        binding?.iconImage?.setOnClickListener {
            hide()
        }
    }

    fun setGoodInfo(goodInfo: GoodInfoFactory?) {
        binding?.setVideoItem(goodInfo)
        // The image URL comes from goodInfo and loads into closeImage, not iconImage.
        GlideHelper.loadImageWithPlaceholder(goodInfo?.imageUrl, binding?.closeImage)
    }

    fun show() {
        this.visibility = View.VISIBLE
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.popup_left_in))
    }

    fun hide() {
        AnimationUtils.loadAnimation(context, R.anim.popup_left_out).apply {
            this.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(p0: Animation?) {
                }

                // Hiding waits for the animation to finish; setting GONE earlier would cut the
                // out-animation off.
                override fun onAnimationEnd(p0: Animation?) {
                    this@GoodInfoView.visibility = View.GONE
                }

                override fun onAnimationStart(p0: Animation?) {
                }

            })
            startAnimation(this)
        }
    }
}
