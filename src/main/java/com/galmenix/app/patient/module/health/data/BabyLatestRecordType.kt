/*
 * Keeps the full generic type HHModel<LatestRecord> at runtime, so Gson can parse the reply with
 * its type arguments.
 */
package com.galmenix.app.patient.module.health.data

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.app.patient.module.health.entity.LatestRecord

class BabyLatestRecordType: TypeToken<HHModel<LatestRecord>>() {
}
