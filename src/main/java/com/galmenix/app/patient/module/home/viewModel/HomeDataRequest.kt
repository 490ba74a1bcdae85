/*
 * Describes a GET to the home path carrying the caller's page parameters; parserJsonType gives
 * HHModel<HomeData>, so the response wraps one HomeData, and HomeDataController builds a new
 * instance per page.
 */
package com.galmenix.app.patient.module.home.viewModel

import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.app.patient.common.net.AthenaNetRequest
import com.galmenix.app.patient.module.home.data.HomeData
import java.lang.reflect.Type

class HomeDataRequest(params: ImmutableMap<String, Any>) : AthenaNetRequest(params, null) {

    override fun requestMethod(): Int {
        return GET
    }

    override fun serverApiPath(): String {
        return "/client/v2.0/home"
    }

    override fun parserJsonType(): Type {
        val t = object : TypeToken<HHModel<HomeData>>() {}
        return t.type
    }
}
