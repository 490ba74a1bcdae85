/*
 * Fills the inherited CardTheme fields on construction: drawable fields store resource ids, while
 * backgroundColor (white) and textColor (hp_blue) are resolved through the context into colour
 * ints.
 */
package com.galmenix.app.patient.module.vip.widget

import android.content.Context
import androidx.core.content.ContextCompat
import com.galmenix.app.athena.R

class BlueCardTheme(private val context: Context) : CardTheme() {

    init {
        productCardBg = R.drawable.hp_vip_product_card_bg_blue
        cardFlag = R.drawable.hp_vip_card_flag_normal
        userRightsBg = R.drawable.hp_user_card_rights_bg_white
        backgroundColor = ContextCompat.getColor(context, android.R.color.white)
        textColor = ContextCompat.getColor(context, R.color.hp_blue)

        rightsBgBlack = R.drawable.hp_vip_rights_bg_white
    }
}
