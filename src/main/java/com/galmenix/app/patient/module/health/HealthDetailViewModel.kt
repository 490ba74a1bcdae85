/*
 * Builds the row list for a health record detail screen, plus its footer view. buildDetails makes
 * one patient or baby info row, then appends the rows from a RecordTemplate chosen by the source
 * of the first medical record. isBabyRecord and selectTemplate both read the stored records field,
 * so the header and the template follow the same source. createFooterView does not use the records
 * and depends only on the RecyclerView's parent.
 */
package com.galmenix.app.patient.module.health

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galmenix.app.athena.R
import com.galmenix.app.patient.medicRecords.entity.MedicRecordTypes
import com.galmenix.app.patient.module.health.adapter.HealthDetailAdapter
import com.galmenix.app.patient.module.health.entity.HealthDetailItem
import com.galmenix.app.patient.module.health.entity.HealthRecords
import com.galmenix.app.patient.module.health.viewModel.TextDetail
import com.galmenix.app.patient.module.health.widget.LeaveView
import com.galmenix.app.patient.uikit.HPViewModel

/**
 * Holds one HealthRecords and turns it into adapter rows. setRecords must run before
 * createAdapter, because the rows are built once when the adapter is created.
 */
class HealthDetailViewModel(context: Context) : HPViewModel(context) {

    private var records: HealthRecords? = null

    fun setRecords(value: HealthRecords?) {
        records = value
    }

    fun createAdapter(): HealthDetailAdapter {
        return HealthDetailAdapter(buildDetails(records))
    }

    /**
     * Inflates against the RecyclerView's parent with attachToRoot false, so the footer gets
     * layout params from that parent without being added to it. If the layout has no leave_footer
     * view, the URL is not set.
     */
    fun createFooterView(recycler: RecyclerView, url: String?): View {
        val inflater = LayoutInflater.from(mContext)
        val parent = recycler.parent as ViewGroup
        val itemView = inflater.inflate(R.layout.hp_health_detail_leave_footer, parent, false)
        val liveView = itemView.findViewById<LeaveView>(R.id.leave_footer)
        liveView?.setImageUrl(url)
        return itemView
    }

    private fun buildDetails(records: HealthRecords?): MutableList<HealthDetailItem> {
        val result = mutableListOf<HealthDetailItem>()
        // With no records the adapter gets an empty list, so neither the header nor any template
        // rows are built.
        records ?: return result
        //add base info
        val baseInfo = "${records.name}，${records.sex}，${records.age}"
        // True only when the first record's source is the once-summary type; that same source
        // leads selectTemplate to OnceSummaryRecordTemplate, so the baby header goes with that
        // template's rows.
        if (isBabyRecord()) {
            val babyInfo = "${baseInfo}，孕周${records.gestationalWeek}周，${records.deliveryTypeStr}"
            result.add(HealthDetailItem(TextDetail("宝宝信息", babyInfo)))
        } else {
            result.add(HealthDetailItem(TextDetail("患者信息", baseInfo)))
        }
        val template = selectTemplate()
        result.addAll(template.getList(mContext, records))
        return result
    }

    private fun selectTemplate(): RecordTemplate {
        // An empty or missing record list falls back to the self type, which reaches the else
        // branch unless it equals one of the listed types; any unmatched source also gets
        // SummaryRecordTemplate.
        val source = records?.medicrecords?.firstOrNull()?.source ?: MedicRecordTypes.instance.getSelfType()
        return when (source) {
            MedicRecordTypes.instance.getExpertType() -> TalkRecordTemplate()
            MedicRecordTypes.instance.getFamDoctorType() -> SummaryRecordTemplate()
            MedicRecordTypes.instance.getOnceSummaryType() -> OnceSummaryRecordTemplate()
            else -> SummaryRecordTemplate()
        }
    }

    fun isBabyRecord(): Boolean {
        val source = records?.medicrecords?.firstOrNull()?.source
        return TextUtils.equals(source, MedicRecordTypes.instance.getOnceSummaryType())
    }


}
