/*
 * Product card view: construction inflates hp_vip_product_card_layout and sets a gold auto-buy
 * colour and a light shadow, then bind attaches a CardViewModel and restyles the card. Restyling
 * replaces both the shadow and the auto-buy colour, so the values from init only show until a
 * non-null model is bound.
 */
package com.galmenix.app.patient.module.vip.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.PriceCardBinding
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class ProductCardView(context: Context, attrs: AttributeSet): FrameLayout(context, attrs) {
    private var binding: PriceCardBinding? = null

    init {
        initView()
    }

    private fun initView(){
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.hp_vip_product_card_layout, this, true)
        binding?.autoBuyView?.setColor(ContextCompat.getColor(context, R.color.hp_vip_card_gold_discount))
        binding?.cardLayout?.setRadiusAndShadow(QMUIDisplayHelper.dp2px(context, 1), QMUIDisplayHelper.dp2px(context, 7), 0.4f)
    }
    fun setCardStyle(style: CardStyle) {
        // Every style gets the same result here: CardColors supplies a blue background, white
        // text, and fixed select and flag drawables.
        val theme = CardColors.CardThemeFactory.createTheme(context)
        binding?.cardLayout?.setRadiusAndShadow(QMUIDisplayHelper.dp2px(context, 1), QMUIDisplayHelper.dp2px(context, 10), 0.6f)
        binding?.cardLayout?.setBackgroundResource(theme.backgroundRes)
        val primaryColor = theme.primaryTextColor
        val secondaryColor = theme.secondaryTextColor
        binding?.priceText?.setTextColor(primaryColor)
        binding?.nameText?.setTextColor(primaryColor)
        binding?.discountText?.setTextColor(primaryColor)
        binding?.tagText?.setTextColor(primaryColor)

        binding?.secondPriceText?.setTextColor(secondaryColor)
        binding?.subTextOne?.setTextColor(secondaryColor)
        binding?.subTextTwo?.setTextColor(secondaryColor)

        binding?.selectedImage?.setImageResource(theme.selectRes)

        binding?.autoBuyView?.setColor(secondaryColor)

        val hotDrawable = ContextCompat.getDrawable(context, theme.flagRes)
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size first, or the flag would have zero size.
        hotDrawable?.setBounds(0, 0, hotDrawable.intrinsicWidth, hotDrawable.intrinsicHeight)
        binding?.priceText?.setCompoundDrawables(null, null, hotDrawable, null)
    }

    fun bind(cardModel: CardViewModel?) {
        // A null model clears the binding's item but keeps the previous style.
        binding?.item = cardModel
        cardModel?.let {
            setCardStyle(it.style)
        }
    }
}
