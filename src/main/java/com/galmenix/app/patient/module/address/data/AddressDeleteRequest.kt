/*
 * Describes the address delete call. It sends the caller's parameters, which AddressDC limits to
 * the id, to the delete path, and it parses the reply as an HHModel wrapping an empty model.
 */
package com.galmenix.app.patient.module.address.data

import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHEmptyModel
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.app.patient.common.net.ApiRequest
import java.lang.reflect.Type

class AddressDeleteRequest(params: ImmutableMap<String, Any>) : ApiRequest(params, null) {
    override fun serverApiPath(): String {
        return "/drug/address/delete"
    }

    override fun parserJsonType(): Type? {
        return AddressDeleteTypeToken().type
    }

    /**
     * Subclassing TypeToken keeps the nested generic type, so parserJsonType can return it at
     * runtime.
     */
    private class AddressDeleteTypeToken : TypeToken<HHModel<HHEmptyModel?>?>() {

    }
}
