/*
 * Describes a GET to the baby info path with no parameters; parserJsonType returns the full
 * generic type HHModel<StateResult>, kept at runtime by an anonymous TypeToken subclass.
 */
package com.galmenix.app.patient.module.home.data

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.app.patient.common.net.AthenaNetRequest
import java.lang.reflect.Type

/**
 * 孕妈妈状态
 */
class BabyInfoRequest : AthenaNetRequest(null, null) {


    override fun requestMethod(): Int {
        return GET
    }

    override fun serverApiPath(): String {
        return "/client/v2.0/babyInfo"
    }

    override fun parserJsonType(): Type {
        val t = object : TypeToken<HHModel<StateResult>>() {}
        return t.type
    }
}
