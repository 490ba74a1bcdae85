/*
 * RecyclerView adapter that writes each item, expected to be a Spanned, into the content TextView
 * of its row.
 */
package com.galmenix.app.patient.module.video.widget

import android.text.Spanned
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R

class LiveCommendAdapter(data: MutableList<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.hp_live_commend_item, data) {

    override fun convert(helper: BaseViewHolder, item: Any?) {
        // Items must be Spanned or null; any other type fails this cast.
        convertText(helper, item as Spanned?)
    }

    protected fun convertText(helper: BaseViewHolder, spanned: Spanned?) {
        val view = helper.getView<TextView>(R.id.content)
        view.text = spanned
    }


}
