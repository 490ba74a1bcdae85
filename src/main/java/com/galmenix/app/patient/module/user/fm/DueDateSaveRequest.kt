/*
 * Builds the save-or-update request for a due date. The date is sent as the single dueDate
 * parameter, and the reply is parsed as an HHModel with an HHEmptyModel.
 */
package com.galmenix.app.patient.module.user.fm

import java.lang.reflect.Type

import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHEmptyModel
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.app.patient.common.net.AthenaNetRequest

/**
 * The date string is sent exactly as given; no formatting happens here.
 */
class DueDateSaveRequest(date: String): AthenaNetRequest(null, ImmutableMap.of("dueDate", date)) {

    override fun serverApiPath(): String? {
        return "/client/v2.0/dueDate/saveOrUpdate"
    }

    override fun parserJsonType(): Type {
        return DueDateType().type
    }

    class DueDateType : TypeToken<HHModel<HHEmptyModel>>()
}
