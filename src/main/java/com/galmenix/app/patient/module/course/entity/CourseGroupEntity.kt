/*
 * A titled group of videos; CourseTypeEntity flattens these lists in allVideos.
 */
package com.galmenix.app.patient.module.course.entity

import com.galmenix.app.patient.module.video.entity.VideoData
import java.io.Serializable

class CourseGroupEntity : Serializable {
    var title: String? = null
    var list: List<VideoData>? = null
}
