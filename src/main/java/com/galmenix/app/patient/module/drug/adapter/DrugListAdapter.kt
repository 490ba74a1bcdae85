/*
 * Shows the flat order rows built by DrugOrderViewModel, giving each row type its own layout.
 * convert routes each item by its type to a binder. Date rows show the title, price rows show the
 * spannable price and the count text, drug rows go to DrugItemBinder with default flags, and
 * section rows need no binding.
 */
package com.galmenix.app.patient.module.drug.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.drug.viewModel.DrugOrderItem
import com.galmenix.app.patient.module.drug.viewModel.OrderDrugItemType

class DrugListAdapter(data: List<DrugOrderItem>) : BaseMultiItemQuickAdapter<DrugOrderItem, BaseViewHolder>(data) {

    init {
        // Layouts are keyed by enum ordinal, so reordering OrderDrugItemType changes which layout
        // each key maps to.
        addItemType(OrderDrugItemType.DATE.ordinal, R.layout.hp_drug_order_item_date_layout)
        addItemType(OrderDrugItemType.DRUG.ordinal, R.layout.hp_drug_order_item_layout)
        addItemType(OrderDrugItemType.PRICE.ordinal, R.layout.hp_drug_order_item_price_layout)
        addItemType(OrderDrugItemType.SECTION.ordinal, R.layout.hp_section_layout)
    }

    override fun convert(helper: BaseViewHolder, item: DrugOrderItem?) {
        convertItem(helper, item)
    }

    protected fun convertItem(helper: BaseViewHolder, item: DrugOrderItem?) {
        // A null item or type matches no branch and leaves the view as inflated.
        when (item?.type) {
            OrderDrugItemType.DATE -> bindDate(helper, item)
            OrderDrugItemType.PRICE -> bindPrice(helper, item)
            OrderDrugItemType.DRUG -> bindDrug(helper, item)
            OrderDrugItemType.SECTION -> convertSection()
            else -> {
            }
        }
    }

    private fun bindDate(holder: BaseViewHolder?, item: DrugOrderItem?) {
        holder?.setText(R.id.hp_date, item?.title)
    }

    private fun bindPrice(holder: BaseViewHolder?, item: DrugOrderItem?) {
        holder?.setText(R.id.hp_price, item?.getSpannableTitle())
        holder?.setText(R.id.hp_count_info, item?.title)
    }

    private fun bindDrug(holder: BaseViewHolder?, item: DrugOrderItem?) {
        // The default flags mean no remark and no select icon in this list.
        DrugItemBinder.bind(holder, item?.detail)
    }

    private fun convertSection() {

    }
}
