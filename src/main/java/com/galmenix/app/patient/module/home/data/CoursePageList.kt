/*
 * Serializable holder for one page of VideoData records, null until set.
 */
package com.galmenix.app.patient.module.home.data

import com.galmenix.app.patient.module.video.entity.VideoData
import java.io.Serializable

class CoursePageList : Serializable {
    var records: List<VideoData>? = null
}
