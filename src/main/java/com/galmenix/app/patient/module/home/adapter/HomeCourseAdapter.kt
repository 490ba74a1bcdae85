/*
 * Binds CourseInfo items to one item layout, loading each icon with a placeholder and giving every
 * icon view the same height, computed once from the screen width.
 */
package com.galmenix.app.patient.module.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R
import com.galmenix.app.patient.common.image.GlideHelper
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class HomeCourseAdapter(data: MutableList<CourseInfo>) :
    BaseQuickAdapter<CourseInfo, BaseViewHolder>(R.layout.hp_home_course_item_layout, data) {

    private val iconHeightLazy = lazy {
        // Width of one of two columns separated by three horizontal margins; integer division runs
        // before the float multiply, e.g. (1080 - 3*30) / 2 = 495, so the height is 643.5.
        val width = (QMUIDisplayHelper.getScreenWidth(mContext) - mContext.resources.getDimensionPixelOffset(
            R.dimen.uikit_horizontal_margin
        ) * 3) / 2
        width * 1.3f
    }

    override fun convert(helper: BaseViewHolder, item: CourseInfo?) {
        val iconView = helper.getView<ImageView>(com.qmuiteam.qmui.R.id.icon)
        GlideHelper.loadImageWithPlaceholder(item?.mIcon, iconView)
        iconView.layoutParams.height = iconHeight.toInt()
    }

    private val iconHeight: Float by iconHeightLazy
}
