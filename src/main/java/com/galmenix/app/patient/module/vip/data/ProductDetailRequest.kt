/*
 * Request for one product's details: it targets /product/detail, passes its params to ApiRequest
 * with a null second argument, and names the type the JSON reply is parsed into.
 */
package com.galmenix.app.patient.module.vip.data

import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.app.patient.common.net.ApiRequest
import java.lang.reflect.Type

class ProductDetailRequest(param: ImmutableMap<String, Any>? = null): ApiRequest(param, null) {
    /**
     * Subclassing TypeToken keeps the generic HHModel<VipDetail> type at runtime for parsing.
     */
    private class ProductDetailTypeToken: TypeToken<HHModel<VipDetail>>()
    override fun parserJsonType(): Type {
        return ProductDetailTypeToken().type
    }

    override fun serverApiPath(): String {
        return "/product/detail"
    }
}
