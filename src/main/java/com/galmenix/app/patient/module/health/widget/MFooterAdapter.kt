/*
 * Binds strings to rows of the given layout; convert sets nothing, so each row shows its layout
 * unchanged.
 */
package com.galmenix.app.patient.module.health.widget

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MFooterAdapter(layoutResId: Int, private val list: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder, item: String?) {

    }
}
