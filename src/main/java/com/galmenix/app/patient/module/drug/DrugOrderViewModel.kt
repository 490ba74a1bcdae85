/*
 * Turns a paid-order list into the flat row list shown by DrugListAdapter. createAdapter passes
 * the list to buildItems. For each order, buildItems emits a date row, one drug row per drug
 * entry, a price row carrying the summed quantity, and a section row. Every row except the section
 * is tagged with the order id, and the cached user decides whether drug rows show prices.
 */
package com.galmenix.app.patient.module.drug

import android.content.Context
import com.galmenix.android.sdk.utils.HHDateUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.drug.adapter.DrugListAdapter
import com.galmenix.app.patient.module.drug.data.DrugOrderList
import com.galmenix.app.patient.module.drug.viewModel.DrugItemMapper
import com.galmenix.app.patient.module.drug.viewModel.DrugOrderItem
import com.galmenix.app.patient.module.drug.viewModel.OrderDrugItemType
import com.galmenix.app.patient.module.user.data.UserCache
import com.galmenix.app.patient.uikit.HPViewModel

class DrugOrderViewModel(context: Context) : HPViewModel(context) {


    fun createAdapter(list: DrugOrderList?): DrugListAdapter {
        val items=buildItems(list)
        return DrugListAdapter(items)
    }

    private fun buildItems(list: DrugOrderList?): MutableList<DrugOrderItem> {
        val items=ArrayList<DrugOrderItem>()
        val user=UserCache.getUser(mContext)
        // With no cached user, prices are hidden.
        val hasPrice=user?.haveDrugPermission() ?: false

        list?.list?.forEach {order->
            val dateItem = DrugOrderItem(OrderDrugItemType.DATE)
            dateItem.title = HHDateUtils.formatTime(order.payTime, "yyyy-MM-dd HH:mm:ss")
            dateItem.subtitle = order.orderId
            items.add(dateItem)

            // Summed as a side effect of the map below, so it is read only after that map has run.
            // For example, entries with counts 2 and 3 give 5, and a null entry list leaves it at
            // 0.
            var count=0
            order.famOrderDrugInfoEntityList?.map {
                count+=it.count
                val drugItem = DrugOrderItem(OrderDrugItemType.DRUG)
                drugItem.detail = DrugItemMapper.create(mContext, it,hasPrice)
                drugItem.subtitle = order.orderId
                drugItem
            }?.let {
                items.addAll(it)
            }

            val priceItem= DrugOrderItem(OrderDrugItemType.PRICE)
            priceItem.subtitle = order.orderId
            priceItem.title = mContext.getString(R.string.hp_order_detail_count_info, count.toString())
            val priceStr = mContext.getString(R.string.hp_drug_price,order.showMoney)
            priceItem.setSpannableTitle(priceStr)
            items.add(priceItem)

            // Separator row closing each order's block.
            items.add(DrugOrderItem(OrderDrugItemType.SECTION))
        }

        return items
    }
}
