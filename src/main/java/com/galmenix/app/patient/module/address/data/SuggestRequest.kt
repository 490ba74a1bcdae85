/*
 * Describes the suggest call: a GET to the suggest list path with the lat and lng parameters that
 * SuggestDC builds. The reply is parsed as an HHModel wrapping a SuggestEntity.
 */
package com.galmenix.app.patient.module.address.data

import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.app.patient.common.net.ApiRequest
import java.lang.reflect.Type

class SuggestRequest(params: ImmutableMap<String, Any>) : ApiRequest(params, null) {
    override fun serverApiPath(): String {
        return "/drug/address/suggest/list"
    }

    override fun parserJsonType(): Type? {
        return SuggestTypeToken().type
    }

    override fun requestMethod(): Int {
        return GET
    }

    private class SuggestTypeToken : TypeToken<HHModel<SuggestEntity?>?>() {

    }
}
