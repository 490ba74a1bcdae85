/*
 * Card cell that inflates its layout into itself, sets the container height from the screen width,
 * and is filled by the parent card through bindData with a CourseCardItemViewModel.
 */
package com.galmenix.app.patient.module.course.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.AbstractCourseItemBinding
import com.galmenix.app.patient.common.image.GlideHelper
import com.qmuiteam.qmui.util.QMUIDisplayHelper

//课程卡片单项，包括：视频第一帧，视频标题，观看人数
class CourseCardItemView(context: Context, attr: AttributeSet) :
    FrameLayout(context, attr) {

    //高度根据屏幕宽度计算
    private val mIconHeight by lazy {
        (QMUIDisplayHelper.getScreenWidth(context) - context.resources
            .getDimensionPixelOffset(R.dimen.uikit_horizontal_margin) * 6) / 3 * 1.2f
    }

    private var binding: AbstractCourseItemBinding? = null

    init {
        initView()
    }

    private fun initView() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.hp_course_card_item_layout,
            this, true
        )
        // The division is done in integers first. With a 1080px screen and a 16px margin, (1080 -
        // 96) / 3 = 328, and 328 * 1.2 = 393.6, stored as 393.
        binding?.container?.layoutParams?.height = mIconHeight.toInt()
    }

    fun bindData(item: CourseCardItemViewModel?) {
        binding?.setViewModel(item)
        // When the item or its URL is null, no image load starts, so the thumbnail keeps whatever
        // it showed before.
        item?.imageUrl?.let {
            GlideHelper.loadImageWithPlaceholder(it, binding?.thumbnail)
        }
    }
}
