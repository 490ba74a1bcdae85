/*
 * Describes the recommendation feedback call. A fixed map that sets feedbackVersion to recommend
 * goes to ApiRequest together with the caller's body, the path is /feedback/recommend, and the
 * reply is parsed as an HHModel wrapping HHEmptyModel.
 */
package com.galmenix.app.patient.module.nps.data

import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken
import com.galmenix.app.patient.common.net.ApiRequest
import com.galmenix.android.sdk.model.HHEmptyModel
import com.galmenix.android.sdk.model.HHModel

import java.lang.reflect.Type

class RecommendRequest(aBody: ImmutableMap<String, Any>)
    : ApiRequest(ImmutableMap.of("feedbackVersion", "recommend"), aBody) {

    override fun serverApiPath(): String = "/feedback/recommend"

    override fun parserJsonType(): Type = RecommendResultType().type

    /**
     * Subclassing TypeToken lets Gson read the full generic type, which erasure would otherwise
     * drop.
     */
    class RecommendResultType internal constructor() : TypeToken<HHModel<HHEmptyModel>>()
}
