/*
 * Adapts list items into product cards: convert casts each item to a CardViewModel and hands it to
 * convertCard, which widens the product_card view to the screen width minus a fixed offset and
 * sets its start margin by list position.
 */
package com.galmenix.app.patient.module.vip.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.vip.widget.CardViewModel
import com.galmenix.app.patient.module.vip.widget.ProductCardView
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class ProductCardAdapter protected constructor() : BaseQuickAdapter<Any, BaseViewHolder>(0) {

    override fun convert(holder: BaseViewHolder, s: Any?) {
        // A non-null item that is not a CardViewModel throws ClassCastException here, while a null
        // item passes through as null.
        convertCard(holder, s as CardViewModel?)
    }

    protected fun convertCard(helper: BaseViewHolder, cardModel: CardViewModel?) {
        val cardView:ProductCardView? = helper.getView(R.id.product_card)
        cardView?.layoutParams?.let {
            it.width = QMUIDisplayHelper.getScreenWidth(mContext) - mContext.resources.getDimensionPixelOffset(R.dimen.hp_vip_product_card_offset)
            it
        }

        // only the first card gets a leading margin
        val params = cardView?.layoutParams as? ViewGroup.MarginLayoutParams
        // indexOf compares with equals and returns the first match, so a null model or one missing
        // from mData (-1) gets margin 0.
        if (cardModel != null && mData.indexOf(cardModel) == 0) {
            params?.setMarginStart(mContext.resources.getDimensionPixelOffset(R.dimen.hp_vip_product_card_margin))
        } else {
            params?.setMarginStart(0)
        }
    }
}
