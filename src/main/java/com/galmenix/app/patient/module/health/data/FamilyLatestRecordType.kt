/*
 * Keeps the full generic type HHModel<LatestRecord> at runtime for Gson parsing of the family
 * record.
 */
package com.galmenix.app.patient.module.health.data

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.app.patient.module.health.entity.LatestRecord

class FamilyLatestRecordType: TypeToken<HHModel<LatestRecord>>() {
}
