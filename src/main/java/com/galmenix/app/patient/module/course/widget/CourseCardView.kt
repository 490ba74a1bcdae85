/*
 * Rounded, shadowed card with three CourseCardItemView cells. showCourse stores the
 * CourseCardViewModel in the binding, then gives each cell the model for positions 0 to 2.
 */
package com.galmenix.app.patient.module.course.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.AbstractCourseCardsBinding
import com.qmuiteam.qmui.util.QMUIDisplayHelper

//包含三个课程cell的卡片view
class CourseCardView(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {
    private var binding: AbstractCourseCardsBinding? = null

    init {
        initView()
    }

    private fun initView() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.hp_course_card_layout,
            this, true
        )
        // Radius and shadow sizes are given in dp and converted to pixels for the screen density.
        binding?.rootLayout?.setRadiusAndShadow(
            QMUIDisplayHelper.dp2px(context, 8), QMUIDisplayHelper.dp2px(
                context, 7
            ), 0.4f
        )
    }

    fun showCourse(course: CourseCardViewModel?) {
        // A null course hides the whole card and leaves the previous binding untouched.
        if (course == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        binding?.viewModel = course
        bindItems()
    }

    /**
     * Reads the model back from the binding, so it must run after it is set. getItem never returns
     * null, so every cell gets a model even when fewer than three videos exist.
     */
    private fun bindItems() {
        val course = binding?.viewModel
        binding?.card1?.bindData(course?.getItem(0))
        binding?.card2?.bindData(course?.getItem(1))
        binding?.card3?.bindData(course?.getItem(2))
    }
}
