/*
 * Renders a sectioned city list. Header rows show the section's header text, and ordinary rows
 * show the name of the city held in the section's t field.
 */
package com.galmenix.app.patient.module.address.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.address.viewModel.CitySection

/**
 * Uses one layout for city rows and a separate layout for section headers.
 */
class CityAdapter(list: List<CitySection>) : BaseSectionQuickAdapter<CitySection, BaseViewHolder>(R.layout.hp_city_item_layout, R.layout.hp_city_section_layout, list) {

    override fun convert(holder: BaseViewHolder, item: CitySection?) {
        convertCity(holder, item)
    }

    override fun convertHead(holder: BaseViewHolder?, entity: CitySection?) {
        convertHeader(holder, entity)
    }

    protected fun convertHeader(holder: BaseViewHolder?, section: CitySection?) {
        // When the holder is null, this does nothing.
        holder?.setText(R.id.section, section?.header)
    }

    protected fun convertCity(helper: BaseViewHolder, section: CitySection?) {
        val name = section?.t?.name
        helper.setText(com.qmuiteam.qmui.R.id.content, name)
    }
}
