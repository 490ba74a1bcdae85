/*
 * Fetches shipping details for one order by wrapping its id in a TransportRequest and passing the
 * listener through. The controller is typed on TransportDetail.
 */
package com.galmenix.app.patient.module.drug.data

import android.content.Context
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener

class OrderTransportDC(context: Context) :
    HHDataController<TransportDetail>(context){
    fun getTransport(orderId : String, listener: HHDataControllerListener){
        request(TransportRequest(orderId),listener)
    }
}
