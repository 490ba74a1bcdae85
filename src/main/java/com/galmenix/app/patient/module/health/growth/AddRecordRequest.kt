/*
 * Network request that sends a growth-record field map to the add-record API path, passing null as
 * the first superclass argument, and tells the parser to read the reply as HHModel wrapping a
 * GrowthRecord.
 */
package com.galmenix.app.patient.module.health.growth

import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.app.patient.common.net.AthenaNetRequest
import com.galmenix.app.patient.module.health.entity.GrowthRecord
import java.lang.reflect.Type

class AddRecordRequest(body: ImmutableMap<String, Any>) : AthenaNetRequest(null, body) {
    override fun parserJsonType(): Type {
        return GrowthRecordTypeToken().type
    }

    override fun serverApiPath(): String {
        return "/client/growth/record/add"
    }

    private class GrowthRecordTypeToken : TypeToken<HHModel<GrowthRecord?>?>()
}
