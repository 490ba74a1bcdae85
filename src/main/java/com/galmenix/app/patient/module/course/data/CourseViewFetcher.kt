/*
 * Sends a view request for one course id, passing null for the last two arguments; the caller gets
 * no result back.
 */
package com.galmenix.app.patient.module.course.data

import android.content.Context
import com.galmenix.android.sdk.core.open.HHNetFetch
import com.galmenix.android.sdk.model.HHEmptyModel

class CourseViewFetcher {
    companion object{
        fun viewCourse(context: Context, courseId: Long) {
            HHNetFetch.request<HHEmptyModel>(context, CourseViewRequest(courseId), null, null)
        }
    }


}
