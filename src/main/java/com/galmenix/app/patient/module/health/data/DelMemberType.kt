/*
 * Keeps HHModel<HHEmptyModel> as a runtime type, so Gson can parse delete-member replies.
 */
package com.galmenix.app.patient.module.health.data

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHEmptyModel
import com.galmenix.android.sdk.model.HHModel

class DelMemberType: TypeToken<HHModel<HHEmptyModel>>() {
}
