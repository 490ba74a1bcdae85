/*
 * Lists drug rows of one layout and binds each through DrugItemBinder with the remark shown. The
 * select icon is tied to the editMode given at construction, which stays fixed for the adapter's
 * life.
 */
package com.galmenix.app.patient.module.drug.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.drug.viewModel.DrugItemViewModel

class OrderDrugAdapter(
    data: List<DrugItemViewModel>,
    private val editMode: Boolean
) : BaseQuickAdapter<DrugItemViewModel, BaseViewHolder>(R.layout.hp_drug_order_item_layout, data) {

    override fun convert(helper: BaseViewHolder, item: DrugItemViewModel?) {
        convertItem(helper, item)
    }

    protected fun convertItem(helper: BaseViewHolder, item: DrugItemViewModel?) {
        DrugItemBinder.bind(helper, item, true, editMode)
    }
}
