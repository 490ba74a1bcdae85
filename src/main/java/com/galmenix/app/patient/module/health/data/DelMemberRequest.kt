/*
 * Describes a delete-member request. Its parameters are required, its request method is inherited
 * from ApiRequest, and its reply is parsed as HHModel<HHEmptyModel>.
 */
package com.galmenix.app.patient.module.health.data

import com.google.common.collect.ImmutableMap
import com.galmenix.app.patient.common.net.ApiRequest
import java.lang.reflect.Type

internal class DelMemberRequest(aParams: ImmutableMap<String, Any>) : ApiRequest(aParams, null){
    override fun serverApiPath(): String {
        return "/user/delMember"
    }

    override fun parserJsonType(): Type {
        return DelMemberType().type
    }
}
