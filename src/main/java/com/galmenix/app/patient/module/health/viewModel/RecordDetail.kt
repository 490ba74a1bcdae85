/*
 * List entry that shows a titled list of reports. ReportBuilder supplies the reports and receives
 * clicks on them by position.
 */
package com.galmenix.app.patient.module.health.viewModel

import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.health.widget.HealthSection
import com.galmenix.app.patient.module.health.widget.report.ReportInfoView
import com.galmenix.app.patient.uikit.BindLayout

class RecordDetail(private val title: String, private val records: ReportBuilder) : HealthDetail {
    override fun bind(holder: BaseViewHolder?) {
        holder?.getView<HealthSection>(R.id.section)?.setTitle(title)
        holder?.getView<ReportInfoView>(R.id.record)?.apply {
            setReports(records.getReports())
            // Any child click in the report adapter passes only its position to onReportClick. If
            // getmRAdapter returns null, no listener is set.
            getmRAdapter()?.setOnItemChildClickListener { _, _, position -> records.onReportClick(position) }
        }
    }

    override fun layout(layout: BindLayout) {
       layout.addLayout(type(), R.layout.hp_health_detail_record)
    }

    override fun type(): Int {
        return 2
    }
}
