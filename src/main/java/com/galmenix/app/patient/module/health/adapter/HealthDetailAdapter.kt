/*
 * Shows HealthDetailItem rows in a multi-type list. At construction the adapter passes itself as a
 * BindLayout to each item, so the item can register view types through addLayout. Each item then
 * fills its own view holder.
 */
package com.galmenix.app.patient.module.health.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.patient.module.health.entity.HealthDetailItem
import com.galmenix.app.patient.uikit.BindLayout

/**
 * Summary data bind adapter
 */

class HealthDetailAdapter(list: MutableList<HealthDetailItem>) :
        BaseMultiItemQuickAdapter<HealthDetailItem, BaseViewHolder>(list), BindLayout {

    /**
     * Runs before any row is bound, so each item's view types are registered before holders are
     * created.
     */
    init {
        list.forEach {
            it.bindLayout(this)
        }
    }

    public override fun convert(helper: BaseViewHolder, item: HealthDetailItem?) {
        convertItem(helper, item)
    }

    protected fun convertItem(helper: BaseViewHolder, item: HealthDetailItem?) {
        item?.bindViewHolder(helper)
    }

    override fun addLayout(type: Int, layoutResId: Int) {
        addItemType(type, layoutResId)
    }
}
