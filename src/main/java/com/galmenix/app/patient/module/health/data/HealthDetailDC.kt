/*
 * Loads one member's health summary. The constructor reads the patient UUID, follow-up time and
 * optional order id from the launching Intent. getSummary turns these into a MemberSummaryRequest
 * and passes the result to the caller's listener.
 */
package com.galmenix.app.patient.module.health.data

import android.content.Context
import android.content.Intent
import com.google.common.collect.ImmutableMap
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.app.patient.module.health.entity.HealthDetail

/**
 * Summary data controller
 */

class HealthDetailDC : HHDataController<HealthDetail> {

    val data: Intent?
    private var uuid: Long
    private var time :Long
    private var orderId: String?

    constructor(context: Context, data: Intent?) : super(context) {
        this.data = data
        // If the Intent or the extra is missing, the value becomes 0, so the request is still sent
        // with patientUuid 0 and followTime 0.
        this.uuid = this.data?.getLongExtra("UUID", 0L) ?: 0L
        this.time = this.data?.getLongExtra("TIME", 0L) ?: 0L
        this.orderId = this.data?.getStringExtra("order_id")
    }

    fun getSummary(callback: HHDataControllerListener) {
        val request : MemberSummaryRequest
        // With an order id the map holds patientUuid, followTime and orderId. Without one, an
        // empty "v" entry takes the place of orderId.
        val params = orderId?.let {
            ImmutableMap.of<String, Any>("patientUuid", uuid, "followTime", time,
                    "orderId", it)
        } ?: ImmutableMap.of<String, Any>("patientUuid", uuid, "followTime", time,
                "v","")
        request = MemberSummaryRequest(params)
        request(request, callback)
    }
}
