/*
 * Describes the GET call for an order's shipping info. It sends the id under drugOrderId, the same
 * key the detail call uses, and parses the reply as HHModel of TransportDetail.
 */
package com.galmenix.app.patient.module.drug.data

import com.google.common.collect.ImmutableMap
import com.galmenix.app.patient.common.net.ApiRequest
import java.lang.reflect.Type

class TransportRequest(private val orderId : String) : ApiRequest(ImmutableMap.of<String, Any>("drugOrderId", orderId), null){
    override fun serverApiPath(): String {
        return "/drug/order/transport"
    }

    override fun requestMethod(): Int {
        return GET
    }

    override fun parserJsonType(): Type {
        return TransportTypeToken().type
    }
}
