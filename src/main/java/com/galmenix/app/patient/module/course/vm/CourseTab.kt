/*
 * One tab's title and its expandable groups, both possibly null.
 */
package com.galmenix.app.patient.module.course.vm

import com.galmenix.app.patient.module.course.entity.CourseGroupItem

class CourseTab(val title: String?, val groups:List<CourseGroupItem>?)
