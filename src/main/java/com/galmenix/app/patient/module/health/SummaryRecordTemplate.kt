/*
 * Turns the first medical record's summary data into detail rows for the family doctor record type
 * and for any source that selectTemplate does not match. Rows come in a fixed order: advice, drug
 * card, main complaint, present illness, record materials, past history. Each row is added only
 * when its source data is non-empty, so a record with only a summary yields one row.
 */
package com.galmenix.app.patient.module.health

import android.content.Context
import android.text.TextUtils
import com.galmenix.app.patient.module.card.viewModel.DrugCardViewModel
import com.galmenix.app.patient.module.card.viewModel.DrugInfo
import com.galmenix.app.patient.module.health.entity.HealthDetailItem
import com.galmenix.app.patient.module.health.entity.HealthRecords
import com.galmenix.app.patient.module.health.viewModel.DrugDetail
import com.galmenix.app.patient.module.health.viewModel.RecordDetail
import com.galmenix.app.patient.module.health.viewModel.ReportBuilderFactory
import com.galmenix.app.patient.module.health.viewModel.TextDetail

class SummaryRecordTemplate() : RecordTemplate {

    override fun getList(context: Context, info: HealthRecords): MutableList<HealthDetailItem> {
        val result = mutableListOf<HealthDetailItem>()
        val records = info.medicrecords
        // Later records in the list are ignored. A null or empty list gives no rows at all, not
        // even the report row.
        if (records.isNullOrEmpty()) {
            return result
        }
        val recordInfo = records.first()
        val recordData = recordInfo.medicRecordSummaryData
        val doctorAdvise = recordData?.summary
        if (!doctorAdvise.isNullOrEmpty()) {
            result.add(HealthDetailItem(
                    TextDetail("指导建议", doctorAdvise, true)
            ))
        }
        // A null medications list leaves drugList null and an empty one gives an empty list; in
        // both cases no drug card is added. A null remark becomes an empty string.
        val drugList = recordData?.medications?.map {
            val drugName = it.namePro()
            DrugInfo(drugName, it.countStr, it.remark ?: "")
        }

        if (!drugList.isNullOrEmpty()) {
            val drugViewModel = DrugCardViewModel("", drugList, false, "")
            result.add(HealthDetailItem(DrugDetail(drugViewModel)))
        }

        val mainSuit = recordData?.mainSuit
        // TextUtils.isEmpty gives no smart cast, so the elvis below is needed only to satisfy the
        // non-null parameter type.
        if (!TextUtils.isEmpty(mainSuit)) {
            result.add(HealthDetailItem(
                    TextDetail("主诉", mainSuit ?: "")
            ))
        }

        val diseaseDescn = recordData?.diseaseDescn
        if (!TextUtils.isEmpty(diseaseDescn)) {
            result.add(HealthDetailItem(
                    TextDetail("现病史", diseaseDescn ?: "")
            ))
        }

        val builder = ReportBuilderFactory.create(context, recordInfo)
        if (builder.reports.isNotEmpty()) {
            result.add(HealthDetailItem(RecordDetail("病历资料", builder)))
        }

        val pastHis = recordData?.pastHis
        if (!TextUtils.isEmpty(pastHis)) {
            result.add(HealthDetailItem(
                    TextDetail("既往史", pastHis ?: "")
            ))
        }
        return result
    }
}
