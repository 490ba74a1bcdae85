/*
 * Health detail entry that shows the drugs of a DrugCardViewModel. The list sits under a section
 * whose title is the drug type string, and the entry uses the drug detail layout.
 */
package com.galmenix.app.patient.module.health.viewModel

import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.card.viewModel.DrugCardViewModel
import com.galmenix.app.patient.module.card.viewModel.DrugInfo
import com.galmenix.app.patient.module.health.widget.HealthSection
import com.galmenix.app.patient.uikit.BindLayout
import com.galmenix.app.patient.uikit.widget.DrugView

class DrugDetail(private val drugModel: DrugCardViewModel) : HealthDetail {
    override fun layout(layout: BindLayout) {
        layout.addLayout(type(), R.layout.hp_health_detail_drug)
    }

    override fun bind(holder: BaseViewHolder?) {
        holder?.getView<HealthSection>(R.id.section)?.setTitle(R.string.hp_health_type_title_drug)
        // The drugs are cast to ArrayList before DrugView receives them. Nothing is bound when the
        // holder or either view is null.
        holder?.getView<DrugView>(R.id.content)?.setDrugsHidingLastDivider(drugModel.drugs as ArrayList<DrugInfo>?)
    }

    /**
     * 6 is the value that layout pairs with the drug layout. The shown HealthDetail
     * implementations each return a different number from 1 to 6.
     */
    override fun type(): Int {
        return 6
    }
}
