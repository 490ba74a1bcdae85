/*
 * Sends one recommendation score to the server. sendNps packs the order id, the doctor id, the
 * comment text and the rate into a body map, wraps it in a RecommendRequest and passes it to the
 * inherited emptyModelRequest, which reports back through the given listener.
 */
package com.galmenix.app.patient.module.nps.data

import android.content.Context

import com.google.common.collect.ImmutableMap
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.sdk.model.HHEmptyModel

class NpsDC(val context: Context): HHDataController<HHEmptyModel>(context) {

    fun sendNps(orderId: String, doctorId: String, content: String, rate: Int, listener: HHDataControllerListener) {
        val body = ImmutableMap
                .of<String, Any>("orderId", orderId,
                        "doctorId", doctorId,
                        "content", content,
                        "rate", rate)
        val request = RecommendRequest(body)
        emptyModelRequest(request, listener)
    }
}
