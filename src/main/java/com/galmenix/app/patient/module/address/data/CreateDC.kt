/*
 * Saves an address through AddressSaveRequest, which picks create or update from the address id.
 * The parsed reply is an HAddress.
 */
package com.galmenix.app.patient.module.address.data

import android.content.Context
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.sdk.module.address.entity.HAddress

class CreateDC(context: Context) : HHDataController<HAddress>(context) {

    fun add(info:HAddress, listener: HHDataControllerListener) {
        request(AddressSaveRequest(info), listener)
    }
}
