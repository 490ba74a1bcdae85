/*
 * Holds the fixed drawables and text colours for a product card; createTheme resolves both text
 * colours to white through the context.
 */
package com.galmenix.app.patient.module.vip.widget

import android.content.Context
import androidx.core.content.ContextCompat
import com.galmenix.app.athena.R

class CardColors {
    val backgroundRes = R.drawable.hp_vip_product_card_bg_blue
    /**
     * Stays 0, a fully transparent colour int, unless createTheme sets it.
     */
    var primaryTextColor = 0
    var secondaryTextColor = 0
    val selectRes = R.drawable.hp_vip_card_select_normal
    val flagRes = R.drawable.hp_vip_card_flag_normal

    companion object CardThemeFactory {
        fun createTheme(context: Context): CardColors {
            val colors = CardColors()
            colors.primaryTextColor = ContextCompat.getColor(context, android.R.color.white)
            colors.secondaryTextColor = ContextCompat.getColor(context, android.R.color.white)
            return colors
        }
    }

}
