/*
 * Describes the POST call that changes an order's status. It sends whatever map the caller builds
 * and parses the reply as HHModel of FamOrderDrugData.
 */
package com.galmenix.app.patient.module.drug.data

import com.google.common.collect.ImmutableMap
import com.galmenix.app.patient.common.net.ApiRequest
import java.lang.reflect.Type

class SetStatusRequest (params : ImmutableMap<String,Any>) : ApiRequest(params,null){
    override fun parserJsonType(): Type {
        return SetStatusTypeToken().type
    }

    override fun serverApiPath(): String {
        return "/drug/order/setStatus"
    }

    override fun requestMethod(): Int {
        return POST
    }

}
