/*
 * Describes the GET call for the order list. It supplies no parameter map and parses the reply as
 * HHModel of DrugOrderList.
 */
package com.galmenix.app.patient.module.drug.data

import com.galmenix.app.patient.common.net.ApiRequest
import java.lang.reflect.Type

class OrderListRequest() : ApiRequest(null,null){
    override fun serverApiPath(): String {
        return "/drug/order/list"
    }

    override fun requestMethod(): Int {
        return GET
    }

    override fun parserJsonType(): Type {
        return OrderListTypeToken().type
    }
}
