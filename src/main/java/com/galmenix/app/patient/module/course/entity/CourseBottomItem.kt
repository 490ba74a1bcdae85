/*
 * Footer row with no course and position 0, typed as BOTTOM.
 */
package com.galmenix.app.patient.module.course.entity

class CourseBottomItem : CourseListItem(null, 0) {
    override fun getItemType(): Int = GroupType.BOTTOM.value
}
