/*
 * Top-level payload that HomeDataRequest parses and HomeDataController loads; every section is
 * nullable, so callers must handle each one being missing.
 */
package com.galmenix.app.patient.module.home.data

import com.galmenix.app.patient.module.course.entity.CourseTypeEntity
import com.galmenix.app.patient.module.video.entity.LiveInfo
import java.io.Serializable

class HomeData : Serializable {
    var bannerList:MutableList<HomeBanner>? = null
    var courseList:MutableList<CourseTypeEntity>? = null
    var videoList: CoursePageList? = null
    var liveList: MutableList<LiveInfo>? = null
    var videoBanner: VideoBanner? = null
}
