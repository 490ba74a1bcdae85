/*
 * Request for the product list at /product/list; its reply is parsed into the same
 * HHModel<VipDetail> shape as the detail call, with the products under VipDetail.list.
 */
package com.galmenix.app.patient.module.vip.data

import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.app.patient.common.net.ApiRequest
import java.lang.reflect.Type

class ProductListRequest(param: ImmutableMap<String, Any>? = null): ApiRequest(param, null) {
    private class ProductListTypeToken: TypeToken<HHModel<VipDetail>>()
    override fun parserJsonType(): Type {
        return ProductListTypeToken().type
    }

    override fun serverApiPath(): String {
        return "/product/list"
    }
}
