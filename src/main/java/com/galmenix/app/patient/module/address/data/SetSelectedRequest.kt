/*
 * Describes the call that marks one address as selected. It sends the address id as the only
 * parameter and parses the reply as an HHModel wrapping an empty model.
 */
package com.galmenix.app.patient.module.address.data

import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHEmptyModel
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.app.patient.common.net.ApiRequest
import java.lang.reflect.Type

class SetSelectedRequest(id:Long) : ApiRequest(ImmutableMap.of<String, Any>("id", id), null) {
    override fun serverApiPath(): String {
        return "/drug/address/setSelect"
    }

    override fun parserJsonType(): Type? {
        return SetSelectedTypeToken().type
    }

    private class SetSelectedTypeToken : TypeToken<HHModel<HHEmptyModel?>?>() {

    }
}
