/*
 * Loads the course list into the controller's data through a CourseListRequest, reporting the
 * outcome to the listener passed to get.
 */
package com.galmenix.app.patient.module.course.data

import android.content.Context
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.app.patient.module.course.entity.CourseListEntity

class CourseDC(context: Context) : HHDataController<CourseListEntity>(context) {
    fun get(callback: HHDataControllerListener) {
        request(CourseListRequest(), callback)
    }
}
