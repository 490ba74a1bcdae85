/*
 * Describes a GET request for the family's latest record. Its parameters default to null, so
 * LatestRecordDC sends it bare, and its reply is parsed as HHModel<LatestRecord>.
 */
package com.galmenix.app.patient.module.health.data

import com.google.common.collect.ImmutableMap
import com.galmenix.app.patient.common.net.AthenaNetRequest
import java.lang.reflect.Type

class FamilyLatestRecordRequest(params: ImmutableMap<String, Any>? = null) : AthenaNetRequest(params, null) {
    override fun serverApiPath(): String {
        return "/client/family/latestRecord"
    }

    override fun parserJsonType(): Type {
        return FamilyLatestRecordType().type
    }

    override fun requestMethod(): Int {
        return GET
    }
}
