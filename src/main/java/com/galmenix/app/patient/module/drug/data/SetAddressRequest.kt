/*
 * Describes the POST call that binds an address to an order. The constructor builds the map itself
 * from addressId and orderId, so callers pass only the two values. The reply parses as HHModel of
 * FamOrderDrugData.
 */
package com.galmenix.app.patient.module.drug.data

import com.google.common.collect.ImmutableMap
import com.galmenix.app.patient.common.net.ApiRequest
import java.lang.reflect.Type

class SetAddressRequest(addressId: Long,orderId : String) : ApiRequest(ImmutableMap.of<String, Any>("addressId", addressId,"orderId",orderId), null){
    override fun serverApiPath(): String {
        return "/drug/order/setAddress"
    }

    override fun requestMethod(): Int {
        return POST
    }

    override fun parserJsonType(): Type {
        return SetAddressTypeToken().type
    }
}
