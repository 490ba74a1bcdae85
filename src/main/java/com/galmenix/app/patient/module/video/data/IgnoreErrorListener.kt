/*
 * Error listener that discards every network error, for requests whose failure needs no handling.
 */
package com.galmenix.app.patient.module.video.data

import com.galmenix.android.sdk.core.net.volley.Response
import com.galmenix.android.sdk.core.net.volley.VolleyError

internal object IgnoreErrorListener :Response.ErrorListener{
    override fun onErrorResponse(error: VolleyError?) {
    }
}
