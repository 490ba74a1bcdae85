/*
 * Data controller for sharing: check fetches the share code and passes mData to the callback, and
 * doShareStatistics reports a share while ignoring the result.
 */
package com.galmenix.app.patient.module.share

import android.content.Context

import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener

internal class ShareDC(context: Context) : HHDataController<Any>(context) {
    fun check(func: (Any?) -> Unit) {
        request(ShareCodeRequest(), HHDataControllerListener { _, _ ->
            func(mData)
        })
    }

    fun doShareStatistics() {
        emptyModelRequest(ShareSuccessRequest(), HHDataControllerListener { _, _ -> }
        )
    }
}
