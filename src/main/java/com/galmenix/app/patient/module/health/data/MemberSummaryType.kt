/*
 * Keeps the full generic type HHModel<HealthDetail> at runtime for Gson parsing of the summary.
 */
package com.galmenix.app.patient.module.health.data

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.app.patient.module.health.entity.HealthDetail

class MemberSummaryType: TypeToken<HHModel<HealthDetail>>() {
}
