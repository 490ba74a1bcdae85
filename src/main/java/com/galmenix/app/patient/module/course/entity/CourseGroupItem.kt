package com.galmenix.app.patient.module.course.entity

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class CourseGroupItem(val title: String?) : AbstractExpandableItem<CourseListItem>(), MultiItemEntity {
    override fun getItemType(): Int = GroupType.GROUP.value
    /**
     * Groups are the top-level rows, and their CourseListItem children expand beneath them.
     */
    override fun getLevel(): Int = 0
    // Set on the first group of a tab when the user is a logged-in member
    private var highlighted: Boolean = false
    fun setHighlighted(value: Boolean) {
        highlighted = value
    }
    fun isHighlighted(): Boolean = highlighted
}
