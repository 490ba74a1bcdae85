/*
 * Issues the address list, delete and select requests. getList goes through request, and
 * AddressViewModel reads the list back from mData after success; delete and select go through
 * emptyModelRequest.
 */
package com.galmenix.app.patient.module.address.data

import android.content.Context
import com.google.common.collect.ImmutableMap
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.sdk.module.address.entity.HAddressList

class AddressDC(context: Context) : HHDataController<HAddressList>(context) {
    fun getList(listener: HHDataControllerListener) {
        request(AddressListRequest(), listener)
    }

    fun doDel(id: Long, listener: HHDataControllerListener) {
        // The id is sent as the request's only parameter.
        val params = ImmutableMap.of<String, Any>("id", id)
        emptyModelRequest(AddressDeleteRequest(params), listener)
    }

    fun onSelect(id:Long, listener: HHDataControllerListener) {
        emptyModelRequest(SetSelectedRequest(id), listener)
    }
}
