/*
 * Builds the save call for one address. The address is serialized to JSON as the request body when
 * the object is created, and its id picks the path: an existing address is updated and a new one
 * is created.
 */
package com.galmenix.app.patient.module.address.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.android.sdk.module.address.entity.HAddress
import com.galmenix.app.patient.common.net.ApiRequest
import java.lang.reflect.Type

class AddressSaveRequest(address:HAddress) : ApiRequest(null, null) {
    private val updatePath = "/drug/address/update"
    private val createPath = "/drug/address/create"
    /**
     * Fixed at construction. For example, id 12 goes to the update path, while id 0 or a negative
     * id goes to the create path.
     */
    private var isUpdate = address.id > 0
    init {
        serializeBody(address)
    }
    override fun serverApiPath(): String {
        return if (isUpdate) updatePath else createPath
    }

    override fun parserJsonType(): Type? {
        return AddressSaveTypeToken().getType()
    }

    private class AddressSaveTypeToken : TypeToken<HHModel<HAddress>>() {}

    private fun serializeBody(address:HAddress) {
         try {
             val json = Gson().toJson(address)
             // If serialization throws, the error is only logged and no body is set here.
             mBodyByte = json.toByteArray()
         } catch (e :Exception) {
             com.orhanobut.logger.Logger.e(e.message.orEmpty())
         }
    }

}
