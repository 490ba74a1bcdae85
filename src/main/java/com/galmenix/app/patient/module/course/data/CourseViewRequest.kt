/*
 * Describes the GET call to the viewCourse path, which sends the id under the courseId key and
 * parses the reply as an HHModel around an empty model.
 */
package com.galmenix.app.patient.module.course.data

import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHEmptyModel
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.app.patient.common.net.AthenaNetRequest
import java.lang.reflect.Type

/**
 * The parameter map is fixed when the request is built.
 */
class CourseViewRequest(private val courseId: Long) : AthenaNetRequest(ImmutableMap.of("courseId" ,courseId), null) {
    override fun serverApiPath(): String = "/client/v2.0/viewCourse"

    override fun requestMethod(): Int {
        return GET
    }

    override fun parserJsonType(): Type {
        val type: Type = object : TypeToken<HHModel<HHEmptyModel>>() {}.type
        return type
    }
}
