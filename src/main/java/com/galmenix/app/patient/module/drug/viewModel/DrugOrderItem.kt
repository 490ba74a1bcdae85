/*
 * Wraps one row of the drug order list for a multi-type adapter: type picks the layout, and title,
 * subtitle, spannable title or detail carry the content.
 */
package com.galmenix.app.patient.module.drug.viewModel

import android.text.SpannableString
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmenix.app.patient.common.text.TextSpanHelper

class DrugOrderItem(val type: OrderDrugItemType) : MultiItemEntity {
    override fun getItemType(): Int {
        // The view type is the enum ordinal, so reordering OrderDrugItemType changes every row's
        // type id.
        return type.ordinal
    }

    //title富文本
    private var spannableTitle: SpannableString? = null
    //item的title描述
    var title: String? = null
    //item的subtitle描述
    var subtitle: String? = null
    //子项
    var detail: DrugItemViewModel? = null

    fun getSpannableTitle(): SpannableString? {
        return spannableTitle
    }

    /**
     * Replaces any earlier span with one built from str by TextSpanHelper.createScaledSpan; there
     * is no other way to set it.
     */
    fun setSpannableTitle(str: String) {
        spannableTitle = TextSpanHelper.createScaledSpan(str)
    }

}
