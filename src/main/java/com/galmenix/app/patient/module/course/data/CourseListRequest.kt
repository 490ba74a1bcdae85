/*
 * Describes the GET call for the course list, which sends no parameters, and the reply type the
 * parser should build.
 */
package com.galmenix.app.patient.module.course.data

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.app.patient.common.net.AthenaNetRequest
import com.galmenix.app.patient.module.course.entity.CourseListEntity
import java.lang.reflect.Type

class CourseListRequest : AthenaNetRequest(null, null) {
    override fun serverApiPath(): String ="/client/v2.0/courseList"

    override fun requestMethod(): Int = GET

    override fun parserJsonType(): Type {
        // The anonymous TypeToken subclass keeps the generic argument that erasure would drop.
        val type: Type = object : TypeToken<HHModel<CourseListEntity>>() {}.type
        return type
    }
}
