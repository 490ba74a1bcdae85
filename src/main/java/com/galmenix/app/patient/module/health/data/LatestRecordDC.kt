/*
 * Fetches the latest record either for the whole family or for one baby by UUID, wrapping each
 * lambda callback in a listener. haveGrowth and haveIntelligence then check parts of the loaded
 * record.
 */
package com.galmenix.app.patient.module.health.data

import android.content.Context
import com.google.common.collect.ImmutableMap
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.app.patient.module.health.entity.LatestRecord

/**
 * Latest record data controller
 */

class LatestRecordDC : HHDataController<LatestRecord> {

    constructor(context: Context) : super(context)

    fun getRecord(callback: (Boolean, String?) -> Unit) {
        request(FamilyLatestRecordRequest(), RecordListener(callback))
    }

    fun getBabyRecord(id: Long, callback: (Boolean, String?) -> Unit) {
        request(BabyLatestRecordRequest(ImmutableMap.of("babyUuid", id)), BabyRecordListener(callback))
    }

    /**
     * Returns false both before any record has loaded and when the loaded record has no growth
     * part.
     */
    fun haveGrowth(): Boolean {
        return mData?.growthRecord != null
    }

    fun haveIntelligence(): Boolean {
        return mData?.intelligenceRecord != null
    }

}
