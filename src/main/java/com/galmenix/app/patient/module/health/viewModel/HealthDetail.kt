/*
 * Contract for health detail entries: layout registers a layout under type(), and bind fills a
 * holder.
 */
package com.galmenix.app.patient.module.health.viewModel

import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.patient.uikit.BindLayout

interface HealthDetail {
    fun layout(layout: BindLayout)
    fun bind(holder: BaseViewHolder?)
    fun type(): Int
}
