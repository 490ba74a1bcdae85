/*
 * Defines the request that reports a completed share, with its reply parsed as an HHModel holding
 * an HHEmptyModel.
 */
package com.galmenix.app.patient.module.share

import java.lang.reflect.Type

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHEmptyModel
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.app.patient.common.net.ApiRequest

internal class ShareSuccessRequest : ApiRequest(null, null) {

    override fun serverApiPath(): String? {
        return "/share/success"
    }

    override fun parserJsonType(): Type? {
        // If the runtime type is null, the !! throws at once rather than returning a null parser
        // type.
        return ShareSuccessType().type!!
    }

    class ShareSuccessType : TypeToken<HHModel<HHEmptyModel>>()
}
