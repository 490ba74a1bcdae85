/*
 * Lists place results. It binds each AddressItem's name and address to the two text views of the
 * address list item layout.
 */
package com.galmenix.app.patient.module.address.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.address.viewModel.AddressItem

class PoiAdapter(list: List<AddressItem>) : BaseQuickAdapter<AddressItem, BaseViewHolder>(R.layout.hp_address_list_item_layout, list) {
    override fun convert(holder: BaseViewHolder, item: AddressItem?) {
        convertPoi(holder, item)
    }

    protected fun convertPoi(helper: BaseViewHolder, item: AddressItem?) {
        // A null item or null field is passed through as null text, not skipped.
        helper.setText(R.id.hp_address_name, item?.name)
        helper.setText(R.id.hp_address_info, item?.address)
    }
}
