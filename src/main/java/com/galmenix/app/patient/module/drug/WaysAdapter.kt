/*
 * Binds each purchase-way row: the title is rendered as HTML, the description is plain text, and
 * rows whose way names a package show a notice badge. Installed apps get the yellow open badge,
 * yellow tags and yellow icon; others get the blue download badge. Ways without a package hide the
 * badge and use blue tags and the blue icon.
 */
package com.galmenix.app.patient.module.drug

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.android.sdk.utils.HHStringUtils
import com.galmenix.app.athena.R

class WaysAdapter(data: List<DrugWayItem>) : BaseQuickAdapter<DrugWayItem, BaseViewHolder>(R.layout.hp_drug_way_item, data) {

    override fun convert(holder: BaseViewHolder, item: DrugWayItem?) {
        bindWay(holder, item)
    }

    protected fun bindWay(helper: BaseViewHolder, way: DrugWayItem?) {
        // A null item returns early, so a recycled row keeps the previous item's content.
        if (way == null) return
        helper.setText(R.id.title, HHStringUtils.formatHtml(way.title))
        helper.setText(R.id.des, way.description)
        val notice = helper.getView<TextView>(R.id.notice)
        if (way.hasPackageName()) {
            // 显示打开或下载提示
            helper.setVisible(R.id.notice, true)
            if (way.installed) {
                notice?.setBackgroundResource(R.drawable.hp_white_yellow_border_bg)
                notice?.setTextColor(ContextCompat.getColor(notice.context, R.color.hp_yellow))
                notice?.setText(R.string.hp_app_open)
                bindTags(helper, way.tags, true)
                helper.setImageResource(R.id.icon, R.drawable.hp_drugs_buy_way_header_yellow)
            } else {
                notice?.setBackgroundResource(R.drawable.hp_blue_btn_bg)
                notice?.setTextColor(ContextCompat.getColor(notice.context, android.R.color.white))
                notice?.setText(R.string.hp_app_download)
                bindTags(helper, way.tags, false)
                helper.setImageResource(R.id.icon, R.drawable.hp_drugs_buy_way_header)
            }
        } else {
            helper.setVisible(R.id.notice, false)
            bindTags(helper, way.tags, false)
            helper.setImageResource(R.id.icon, R.drawable.hp_drugs_buy_way_header)
        }
    }

    private fun bindTags(holder: BaseViewHolder?, list: List<String>?, yellow: Boolean) {
        // A null or empty list hides the whole tag container, so the first-element access below
        // always has an element.
        if (list == null || list.isEmpty()) {
            holder?.setVisible(R.id.tags, false)
            return
        }
        // 处理tag显示
        holder?.setVisible(R.id.tags, true)
        val color = if (yellow) R.color.hp_yellow else R.color.hp_blue
        val bg = if (yellow) R.drawable.hp_white_yellow_border_bg else R.drawable.hp_white_blue_border_normal
        // Colors and backgrounds are applied only when the tags view yields a context; the texts
        // are set either way.
        val context = holder?.getView<View>(R.id.tags)?.context
        context?.let {
            val textColor = ContextCompat.getColor(it, color)
            holder?.setTextColor(R.id.tag1, textColor)
            holder?.setTextColor(R.id.tag2, textColor)
            holder?.setBackgroundRes(R.id.tag1, bg)
            holder?.setBackgroundRes(R.id.tag2, bg)
        }
        // At most two tags are shown: ["a","b","c"] puts "a" and "b" on screen and drops "c",
        // while ["a"] hides tag2.
        holder?.setText(R.id.tag1, list[0])
        val hasSecond = list.size > 1
        holder?.setVisible(R.id.tag2, hasSecond)
        if (hasSecond) holder?.setText(R.id.tag2, list[1])
    }
}
