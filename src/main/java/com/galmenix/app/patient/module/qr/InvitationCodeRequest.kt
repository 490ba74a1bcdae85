/*
 * Request to the activeCode1 path with the caller's parameter map. As in ActiveCodeRequest, the
 * response is parsed as an HHModel wrapping an ActiveResult.
 */
package com.galmenix.app.patient.module.qr

import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.app.patient.common.net.ApiRequest
import java.lang.reflect.Type

class InvitationCodeRequest(
    param: ImmutableMap<String, Any>) : ApiRequest(param, null) {
    override fun serverApiPath(): String {
        return "/product/activeCode1"
    }

    override fun parserJsonType(): Type {
        return object : TypeToken<HHModel<ActiveResult>>() {}.type
    }
}
