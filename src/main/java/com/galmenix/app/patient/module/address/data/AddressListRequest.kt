/*
 * Describes the address list call: a GET with no parameters or body to the list path. Its reply is
 * parsed as an HHModel wrapping an HAddressList.
 */
package com.galmenix.app.patient.module.address.data

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.android.sdk.module.address.entity.HAddressList
import com.galmenix.app.patient.common.net.ApiRequest
import java.lang.reflect.Type

class AddressListRequest : ApiRequest(null, null) {
    override fun serverApiPath(): String {
        return "/drug/address/list"
    }

    override fun parserJsonType(): Type? {
        return AddressListTypeToken().type
    }

    override fun requestMethod(): Int {
        return GET
    }

    /**
     * The subclass keeps the nested generic type available for Gson.
     */
    private class AddressListTypeToken : TypeToken<HHModel<HAddressList?>>() {

    }
}
