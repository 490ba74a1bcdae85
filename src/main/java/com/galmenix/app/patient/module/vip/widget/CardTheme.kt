/*
 * Bundles the drawable ids and the two colors a VIP card uses; the drawables are shared defaults,
 * and the colors stay 0 unless a subclass sets them.
 */
package com.galmenix.app.patient.module.vip.widget

import android.content.Context
import com.galmenix.app.athena.R

open class CardTheme {
    var productCardBg = R.drawable.hp_vip_product_card_bg
    var cardFlag = R.drawable.hp_vip_card_flag_gold
    var userRightsBg = R.drawable.hp_user_card_rights_bg_black
    var rightsBgBlack = R.drawable.hp_vip_rights_bg_black
    var backgroundColor = 0
    var textColor = 0

    companion object CardThemeFactory {
        /**
         * As an expression this when must cover every CardStyle, so a new style needs a branch
         * here.
         */
        fun create(context: Context, style: CardStyle): CardTheme {
            return when (style) {
                CardStyle.GOLD -> GoldCardStyle(context)
                CardStyle.NORMAL -> BlueCardTheme(context)
            }
        }
    }
}
