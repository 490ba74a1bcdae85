/*
 * Describes a request for a member's summary, which HealthDetailDC builds from patient UUID and
 * follow-up time. The reply is parsed as HHModel<HealthDetail>.
 */
package com.galmenix.app.patient.module.health.data

import com.google.common.collect.ImmutableMap
import com.galmenix.app.patient.common.net.ApiRequest
import java.lang.reflect.Type

class MemberSummaryRequest(params: ImmutableMap<String, Any>) : ApiRequest(params, null){
    override fun serverApiPath(): String {
        return "/user/getMemberSummary"
    }

    override fun parserJsonType(): Type {
        return MemberSummaryType().type
    }
}
