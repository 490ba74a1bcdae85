/*
 * Data controller that submits a new growth record. addRecord wraps the field map in an
 * AddRecordRequest and reports the outcome through a listener that hands the success flag and
 * message to the optional callback.
 */
package com.galmenix.app.patient.module.health.growth

import android.content.Context
import com.google.common.collect.ImmutableMap
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.app.patient.module.health.entity.GrowthRecord

class AddDc(context: Context) : HHDataController<GrowthRecord?>(context) {
    fun addRecord(info: ImmutableMap<String, Any>, callback: ((Boolean, String?) -> Unit)?) {
        request(AddRecordRequest(info), CallbackListener(callback))
    }

    /**
     * With a null callback the result is dropped.
     */
    private class CallbackListener(private val callback: ((Boolean, String?) -> Unit)?) : HHDataControllerListener {
        override fun onResult(success: Boolean, msg: String?) {
            callback?.invoke(success, msg)
        }
    }
}
