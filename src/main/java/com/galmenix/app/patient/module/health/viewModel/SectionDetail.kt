/*
 * Simplest health detail entry: a section header that shows only the given title, registered under
 * type 5.
 */
package com.galmenix.app.patient.module.health.viewModel

import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.health.widget.HealthSection
import com.galmenix.app.patient.uikit.BindLayout

class SectionDetail(private val title: String) : HealthDetail {
    override fun layout(layout: BindLayout) {
        layout.addLayout(type(), R.layout.hp_health_detail_section)
    }

    override fun bind(holder: BaseViewHolder?) {
        // Nothing is set when the holder or its section view is null.
        holder?.getView<HealthSection>(R.id.section)?.setTitle(title)
    }

    override fun type(): Int {
        return 5
    }
}
