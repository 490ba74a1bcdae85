/*
 * Serializable reply body holding the course types; the list may be null.
 */
package com.galmenix.app.patient.module.course.entity

import java.io.Serializable

class CourseListEntity : Serializable {
    var courseList: List<CourseTypeEntity>? = null
}
