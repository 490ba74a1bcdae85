package com.galmenix.app.patient.module.course.entity

import com.galmenix.app.patient.module.video.entity.VideoData
import java.io.Serializable

/**
 * One course type (a tab): its groups, each with its videos.
 */
class CourseTypeEntity : Serializable {
    var identifier: String? = null
    var title: String? = null
    var list: List<CourseGroupEntity>? = null

    fun allVideos(): List<VideoData> = list?.flatMap { it.list ?: emptyList() } ?: emptyList()
}
