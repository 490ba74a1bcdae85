/*
 * Runs the product detail and list calls through HHDataController.request, handing over the
 * caller's listener, with the product id from the constructor as the only parameter that varies
 * between instances.
 */
package com.galmenix.app.patient.module.vip.data

import android.content.Context
import com.google.common.collect.ImmutableBiMap
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener

class VipDC(context: Context, val id: Int): HHDataController<VipDetail>(context) {

    fun getDetail(callback: HHDataControllerListener) {
        var params:ImmutableBiMap<String, Any>? = null
        // An id of zero or below sends null params, so the server gets neither productId nor the
        // fixed product entry.
        if (id > 0) {
            params = ImmutableBiMap.of("productId", id, "product", "product")
        }
        val config = ProductDetailRequest(params)
        request(config, callback)
    }

    fun getList(callback: HHDataControllerListener) {
        var params:ImmutableBiMap<String, Any>? = null
        if (id > 0) {
            params = ImmutableBiMap.of("productId", id, "product", "product")
        }
        val config = ProductListRequest(params)
        request(config, callback)
    }
}
