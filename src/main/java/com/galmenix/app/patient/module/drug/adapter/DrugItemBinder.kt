/*
 * Fills one drug row layout from a DrugItemViewModel and is shared by both drug adapters. Text
 * fields are set first, then the visibility of the select icon, the can-not-buy flag and the
 * remark. Last comes a colour scheme picked by the item's isVisible flag: dark shades for buyable
 * items, one gray for every text otherwise.
 */
package com.galmenix.app.patient.module.drug.adapter

import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R
import com.galmenix.app.patient.common.text.TextSpanHelper
import com.galmenix.app.patient.module.drug.viewModel.DrugItemViewModel

object DrugItemBinder {

    fun bind(
        holder: BaseViewHolder?,
        item: DrugItemViewModel?,
        showCount: Boolean = false,
        editMode: Boolean = false
    ) {
        holder?.setText(R.id.hp_drug_title, item?.titleText)
        holder?.setText(R.id.hp_drug_provider, item?.factory)
        holder?.setText(R.id.hp_count, item?.countStr)
        val price = item?.price ?: ""
        // An empty or null price is set as plain text; only a non-empty one is wrapped in a scaled
        // span.
        if (TextUtils.isEmpty(price)) {
            holder?.setText(R.id.hp_price, item?.price)
        } else {
            val priceTV = holder?.getView<TextView>(R.id.hp_price)
            priceTV?.setText(TextSpanHelper.createScaledSpan(price))
        }
        // The select icon's visibility follows editMode.
        holder?.setGone(R.id.hp_drug_select, editMode)
        // The "can not buy" flag is shown only for an item that cannot be bought
        holder?.setGone(R.id.hp_can_not_buy_flag, !(item?.isVisible ?: true))
        // A null item or background falls back to the gray normal checkbox drawable.
        holder?.setImageResource(R.id.hp_drug_select, item?.backgroundRes
                ?: R.drawable.hp_checkout_bg_gray_normal)
        // The remark row's visibility follows showCount. Its text is set only in this branch, so a
        // reused holder keeps its older remark text while the row is hidden.
        if (showCount) {
            holder?.setGone(R.id.hp_drug_remark, true)
            holder?.setText(R.id.hp_drug_remark, item?.remark)
        } else {
            holder?.setGone(R.id.hp_drug_remark, false)
        }

        holder?.getView<TextView>(R.id.hp_drug_title)?.let {
            // A null item falls into the gray branch, while the flag above stays hidden for it
            // because isVisible defaults to true there.
            if (item?.isVisible == true) {
                val blackColor = ContextCompat.getColor(it.context!!, R.color.hp_black_33)
                val countColor = ContextCompat.getColor(it.context, R.color.base_black_666)
                val provColor = ContextCompat.getColor(it.context, R.color.hp_black_99)
                holder.setTextColor(R.id.hp_drug_title, blackColor)
                holder.setTextColor(R.id.hp_price, blackColor)
                holder.setTextColor(R.id.hp_drug_provider, provColor)
                holder.setTextColor(R.id.hp_count, countColor)
                holder.setTextColor(R.id.hp_drug_remark, countColor)
            } else {
                val grayColor = ContextCompat.getColor(it.context!!, R.color.hp_drug_list_item_no_buy)
                holder.setTextColor(R.id.hp_drug_title, grayColor)
                holder.setTextColor(R.id.hp_drug_provider, grayColor)
                holder.setTextColor(R.id.hp_count, grayColor)
                holder.setTextColor(R.id.hp_drug_remark, grayColor)
                holder.setTextColor(R.id.hp_price, grayColor)
            }
        }
    }
}
