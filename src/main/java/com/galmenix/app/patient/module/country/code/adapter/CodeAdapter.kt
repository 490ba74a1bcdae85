/*
 * Binds the grouped rows: entry rows show country_name_cn and country_code, header rows show the
 * section letter.
 */
package com.galmenix.app.patient.module.country.code.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.country.code.viewModel.CodeSection

class CodeAdapter(data: List<CodeSection>) : BaseSectionQuickAdapter<CodeSection, BaseViewHolder>(
    R.layout.hp_country_code_item,
    R.layout.hp_country_code_section, data
) {
    override fun convert(holder: BaseViewHolder, item: CodeSection) {
        bindItem(holder, item)
    }

    override fun convertHead(holder: BaseViewHolder, entity: CodeSection) {
        bindSection(holder, entity)
    }

    /**
     * The content view id comes from QMUI's resources, not the app's; a null section or entry sets
     * both texts to null.
     */
    protected fun bindItem(helper: BaseViewHolder, section: CodeSection?) {
        helper.setText(com.qmuiteam.qmui.R.id.content, section?.t?.country_name_cn)
        helper.setText(R.id.code, section?.t?.country_code)
    }

    protected fun bindSection(holder: BaseViewHolder?, section: CodeSection?) {
        holder?.setText(R.id.section, section?.header)
    }
}
