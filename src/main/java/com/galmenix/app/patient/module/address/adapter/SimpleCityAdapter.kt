/*
 * Shows a flat list of cities with the same row layout and content view as CityAdapter's city
 * rows, but without section headers.
 */
package com.galmenix.app.patient.module.address.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.address.viewModel.CityInfo

class SimpleCityAdapter(list: List<CityInfo>) : BaseQuickAdapter<CityInfo, BaseViewHolder>(R.layout.hp_city_item_layout, list) {
    override fun convert(holder: BaseViewHolder, item: CityInfo?) {
        convertCity(holder, item)
    }

    protected fun convertCity(helper: BaseViewHolder, info: CityInfo?) {
        // Binds only the city name, so a null item gives null text.
        helper.setText(com.qmuiteam.qmui.R.id.content, info?.name)
    }
}
