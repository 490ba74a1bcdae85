/*
 * setGoods rebuilds the cards and then posts onReady to the main thread; show puts the popup just
 * above the anchor, and hide closes it. An empty list leaves no cards, so show does nothing until
 * goods arrive.
 */
package com.galmenix.app.patient.module.video.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.video.entity.GoodInfo

/**
 * A popup above the goods button listing the live room's goods, one card each.
 */
class GoodsTips(private val context: Context) {
    var onReady: (() -> Unit)? = null
    private val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)

    fun setGoods(list: List<GoodInfo>) {
        content.removeAllViews()
        list.forEach {
            // The layout's root must be a GoodInfoView for this cast.
            val card = LayoutInflater.from(context).inflate(R.layout.hp_live_goods_item, content, false) as GoodInfoView
            card.setGoodInfo(GoodInfoFactory.create(context, it))
            content.addView(card)
        }
        // told once the cards are built, after the caller has set onReady
        Handler(Looper.getMainLooper()).post { onReady?.invoke() }
    }

    fun show(anchor: View?) {
        if (anchor == null || content.childCount == 0 || popup.isShowing || anchor.windowToken == null) return
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // showAsDropDown puts the popup's top at the anchor's bottom; with an anchor 120 high and
        // content 300 high the offset is -420, so the popup's bottom meets the anchor's top.
        popup.showAsDropDown(anchor, 0, -anchor.height - content.measuredHeight)
    }

    fun hide() {
        if (popup.isShowing) popup.dismiss()
    }
}
