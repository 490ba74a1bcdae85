/*
 * Wraps a viewModel HealthDetail as a multi-item list entry, passing layout binding, item type and
 * view-holder binding straight to that model.
 */
package com.galmenix.app.patient.module.health.entity

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmenix.app.patient.uikit.BindLayout

class HealthDetailItem(healthDetail: com.galmenix.app.patient.module.health.viewModel.HealthDetail) : MultiItemEntity {
    private val model = healthDetail

    fun bindLayout(layout: BindLayout) {
        model.layout(layout)
    }

    /**
     * The multi-item adapter chooses the view type from this value, so it comes from the same
     * model that binds the views.
     */
    override fun getItemType(): Int {
        return model.type()
    }

    fun bindViewHolder(helper: BaseViewHolder?) {
        model.bind(helper)
    }
}
