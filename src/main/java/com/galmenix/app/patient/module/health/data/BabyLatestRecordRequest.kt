/*
 * Describes a GET request for a baby's latest record, with optional parameters, whose JSON reply
 * is parsed as HHModel<LatestRecord> through BabyLatestRecordType.
 */
package com.galmenix.app.patient.module.health.data

import com.google.common.collect.ImmutableMap
import com.galmenix.app.patient.common.net.AthenaNetRequest
import java.lang.reflect.Type

class BabyLatestRecordRequest(params: ImmutableMap<String, Any>? = null) : AthenaNetRequest(params, null) {
    override fun serverApiPath(): String {
        return "/client/baby/latestRecord"
    }

    override fun parserJsonType(): Type {
        return BabyLatestRecordType().type
    }

    override fun requestMethod(): Int {
        return GET
    }
}
