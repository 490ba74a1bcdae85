/*
 * Vertical list that rebuilds itself from a list of DrugInfo, inflating one row per drug. Each of
 * the three setters clears and refills the list. setDrugs and setDrugsPlain use the follow-up row
 * layout, and setDrugs also attaches one shared click listener to every row.
 * setDrugsHidingLastDivider uses the pro layout and hides the divider on the final row. A long
 * press on any row copies the drug title. A null list leaves the current rows untouched.
 */
package com.galmenix.app.patient.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.galmenix.android.sdk.utils.HHStringUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.CommonUtils
import com.galmenix.app.patient.module.card.viewModel.DrugInfo

class DrugView(context: Context?, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {
    init {
        orientation = VERTICAL
    }

    fun setDrugs(drugs: List<DrugInfo>?, listener: OnClickListener?) {
        if (drugs == null) return
        removeAllViews()
        for (d in drugs) {
            val v = createFollowItemView(d)
            addView(v)
            bindCopyListener(v, d)
            if (listener != null) {
                v.setOnClickListener(listener)
            }
        }
    }

    /**
     * 处理点击文字的长按事件
     */
    private fun bindCopyListener(v: View, b: DrugInfo) {
        v.setOnLongClickListener {
            CommonUtils.copyTextWithToast(
                b.title,
                context,
                "已复制药名"
            )
            // Returning true consumes the long click after the copy toast.
            true
        }
    }

    fun setDrugsPlain(drugs: List<DrugInfo>?) {
        if (drugs == null) return
        removeAllViews()
        for (d in drugs) {
            val v = createFollowItemView(d)
            addView(v)
            bindCopyListener(v, d)
        }
    }

    private fun createFollowItemView(d: DrugInfo?): View {
        val inflater = LayoutInflater.from(context)
        // The row is inflated with no parent, so addView gives it LinearLayout default params
        // instead of the layout root's params.
        val view = inflater.inflate(R.layout.hp_card_drug_item_for_follow, null)
        val title = view.findViewById<TextView>(R.id.title)
        title?.text = d?.title ?: ""
        val count = view.findViewById<TextView>(R.id.hp_count)
        count?.text = d?.count ?: ""
        val des = view.findViewById<TextView>(R.id.des)
        des?.text = d?.des
        return view
    }

    fun setDrugsHidingLastDivider(drugs: ArrayList<DrugInfo>?) {
        if (drugs == null) return
        removeAllViews()
        var i = 0
        // len is the last index. For three drugs it is 2, so only the third row gets gone = true.
        // An empty list gives -1 and adds no rows.
        val len = drugs.size - 1
        for (d in drugs) {
            val v = createProItemView(d, i == len)
            addView(v)
            bindCopyListener(v, d)
            i++
        }
    }

    private fun createProItemView(d: DrugInfo?, gone: Boolean): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.hp_card_drug_item_pro, null)
        // Title and count fill the hp_drug_detail_title format, which is then rendered as HTML. A
        // missing title becomes two spaces.
        val title = context.getString(
            R.string.hp_drug_detail_title,
            d?.title ?: "  ",
            d?.count ?: ""
        )
        val tv = view.findViewById<TextView>(R.id.title)
        tv?.text = HHStringUtils.formatHtml(title)
        val tvDes = view.findViewById<TextView>(R.id.des)
        tvDes?.text = d?.des
        val v = view.findViewById<View>(R.id.line)
        v?.visibility = if (gone) GONE else VISIBLE
        return view
    }
}
