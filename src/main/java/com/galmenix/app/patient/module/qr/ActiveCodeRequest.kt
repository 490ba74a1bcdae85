/*
 * Request to the activeCode path carrying the caller's parameter map. Its JSON response is parsed
 * as an HHModel wrapping an ActiveResult.
 */
package com.galmenix.app.patient.module.qr

import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.app.patient.common.net.ApiRequest
import java.lang.reflect.Type

class ActiveCodeRequest(
    param: ImmutableMap<String, Any>) : ApiRequest(param, null) {
    override fun serverApiPath(): String {
        return "/product/activeCode"
    }

    override fun parserJsonType(): Type {
        return object : TypeToken<HHModel<ActiveResult>>() {}.type
    }
}
