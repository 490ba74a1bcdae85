/*
 * Describes a parameterless GET request to the live list endpoint, parsed as HHModel<LiveList>.
 * LiveStatusChecker creates one instance lazily and reuses it for every poll.
 */
package com.galmenix.app.patient.module.video.data

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.app.patient.module.video.entity.LiveList

import java.lang.reflect.Type

class LiveListRequest:com.galmenix.app.patient.common.net.AthenaNetRequest(null, null){

    private val apiPath = "/client/v2.0/liveList"

    override fun serverApiPath(): String {
        return apiPath
    }

    override fun parserJsonType(): Type {
        return LiveListType().type
    }

    override fun requestMethod(): Int {
        return GET
    }

    class LiveListType:TypeToken<HHModel<LiveList>>()

}
