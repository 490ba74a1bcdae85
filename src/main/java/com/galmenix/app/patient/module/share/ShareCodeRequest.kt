/*
 * Defines the share-code API request and parses its reply into an HHModel with an untyped payload.
 */
package com.galmenix.app.patient.module.share

import java.lang.reflect.Type

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.app.patient.common.net.ApiRequest

internal class ShareCodeRequest : ApiRequest(null, null) {

    override fun serverApiPath(): String? {
        return "/share/code"
    }

    override fun parserJsonType(): Type? {
        return ShareCodeType().type!!
    }

    /**
     * Subclassing TypeToken keeps the generic type available at runtime.
     */
    class ShareCodeType : TypeToken<HHModel<Any>>()
}
