/*
 * Course row for the adapter, holding its display info and index; subclasses override the view
 * type.
 */
package com.galmenix.app.patient.module.course.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmenix.app.patient.module.home.adapter.CourseInfo

open class CourseListItem(val item: CourseInfo?,val position:Int) : MultiItemEntity {
    override fun getItemType(): Int = GroupType.LIST.value
}
