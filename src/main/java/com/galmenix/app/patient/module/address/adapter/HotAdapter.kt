/*
 * Shows a list of popular cities. Each CityInfo gets one row, and only its name is bound into the
 * hot city item layout.
 */
package com.galmenix.app.patient.module.address.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.address.viewModel.CityInfo

class HotAdapter(list: List<CityInfo>) :
        BaseQuickAdapter<CityInfo, BaseViewHolder>(
                R.layout.hp_city_hot_item_layout, list
        ) {
    override fun convert(holder: BaseViewHolder, item: CityInfo?) {
        convertCity(holder, item)
    }

    protected fun convertCity(helper: BaseViewHolder, info: CityInfo?) {
        // A null item or a null name leaves the name view with null text.
        helper.setText(R.id.hp_city_name, info?.name)
    }
}
