/*
 * Adapts a Kotlin lambda to HHDataControllerListener, passing the success flag and message through
 * unchanged.
 */
package com.galmenix.app.patient.module.health.data

import com.galmenix.android.sdk.dc.HHDataControllerListener

internal class BabyRecordListener(private val callback: (Boolean,String?) -> Unit) : HHDataControllerListener {

    override fun onResult(success: Boolean, message: String?) {
        callback(success, message)
    }

}
