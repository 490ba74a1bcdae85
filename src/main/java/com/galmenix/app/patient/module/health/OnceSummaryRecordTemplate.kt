/*
 * Builds detail rows for a record holding one summary. It takes the first entry of medicrecords,
 * and when that entry's summary text is non-empty it returns a single text row titled 大脑发育评估小结;
 * otherwise it returns an empty list.
 */
package com.galmenix.app.patient.module.health

import android.content.Context
import android.text.TextUtils
import com.galmenix.app.patient.module.health.entity.HealthDetailItem
import com.galmenix.app.patient.module.health.entity.HealthRecords
import com.galmenix.app.patient.module.health.viewModel.HealthDetail
import com.galmenix.app.patient.module.health.viewModel.TextDetail

class OnceSummaryRecordTemplate : RecordTemplate {
    override fun getList(context: Context, info: HealthRecords): List<HealthDetailItem> {
        val baseInfos: MutableList<HealthDetailItem> = ArrayList()
        // medicrecords must be non-null and non-empty: the !! throws on null, and first() throws
        // on an empty list.
        val record = info.medicrecords!!.first()
        val summary = record.medicRecordSummaryData
        if (!TextUtils.isEmpty(summary?.summary)) {
            val d = summary?.summary
            val textDetail: HealthDetail = TextDetail("大脑发育评估小结", d ?: "")
            baseInfos.add(HealthDetailItem(textDetail))
        }
        return baseInfos
    }
}
