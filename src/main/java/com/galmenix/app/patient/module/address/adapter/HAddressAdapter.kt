/*
 * Binds saved addresses to list rows, showing the name, the phone, a combined address line and a
 * default flag. It also marks the row whose id matches the selected id that the caller set.
 */
package com.galmenix.app.patient.module.address.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.android.sdk.module.address.entity.HAddress
import com.galmenix.app.athena.R

class HAddressAdapter(data: List<HAddress>) : BaseQuickAdapter<HAddress, BaseViewHolder>(R.layout.hp_address_item_layout, data) {
    /**
     * Starts at 0. setSelectedId only stores the value and does not redraw rows that are already
     * bound.
     */
    private var selectedId = 0L
    override fun convert(holder: BaseViewHolder, item: HAddress?) {
        convertAddress(holder, item)
    }

    fun setSelectedId(id:Long) {
        this.selectedId = id
    }

    protected fun convertAddress(helper: BaseViewHolder, address: HAddress?) {
        helper.setText(R.id.hp_name, address?.name)
        helper.setText(R.id.hp_phone, address?.phoneNum)
        helper.addOnClickListener(R.id.hp_edit_btn)
        var houseNum = address?.houseNum
        if (TextUtils.isEmpty(houseNum)) houseNum = ""
        // A null address compares as -1. With selectedId 5, only the row for id 5 shows the select
        // icon.
        helper.setGone(R.id.hp_select_icon, (address?.id ?: -1L) == selectedId)

        val addressText = address?.address.orEmpty()
        val buildingName = address?.buildingName.orEmpty()
        // Fills the hp_address_simple_info format with the address, the building name and the
        // house number, and uses an empty string for each one that is missing.
        val info = mContext.getString(R.string.hp_address_simple_info, addressText, buildingName, houseNum)
        helper.setText(R.id.hp_address_info, info)
        helper.setGone(R.id.hp_default_flag, address?.isDefault == 1)
    }
}
