/*
 * Describes the GET call for one order's details. It sends the caller's map as its params and
 * parses the reply as HHModel of FamOrderDrugData.
 */
package com.galmenix.app.patient.module.drug.data

import com.google.common.collect.ImmutableMap
import com.galmenix.app.patient.common.net.ApiRequest
import java.lang.reflect.Type

class OrderDetailRequest(params: ImmutableMap<String, Any>) :
    ApiRequest(params, null) {

    override fun serverApiPath(): String {
        return "/drug/order/info"
    }

    override fun requestMethod(): Int {
        return GET
    }

    override fun parserJsonType(): Type {
        return OrderDetailTypeToken().type
    }
}
