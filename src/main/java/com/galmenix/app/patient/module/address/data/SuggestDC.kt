/*
 * Fetches suggested places near a coordinate. getSuggest sends the latitude and longitude, passes
 * the controller's SuggestEntity data to the callback on success, and routes the failure message
 * to onError.
 */
package com.galmenix.app.patient.module.address.data

import android.content.Context
import com.baidu.mapapi.model.LatLng
import com.google.common.collect.ImmutableMap
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener

class SuggestDC(context: Context): HHDataController<SuggestEntity>(context) {
    /**
     * Read when the response arrives. If it is still null then, a failed request reports nothing.
     */
    var onError: ((String?) -> Unit)? = null
    fun getSuggest(lat:LatLng, callback:(SuggestEntity) -> Unit) {
        val params = ImmutableMap.of<String,Any>(
                "lat", lat.latitude,
                "lng", lat.longitude
        )
        request(SuggestRequest(params), object:HHDataControllerListener{
            override fun onResult(success: Boolean, msg: String?) {
                if (success) {
                    callback(mData)
                } else {
                    onError?.invoke(msg)
                }
            }
        })
    }

}
