package com.galmenix.app.patient.module.vip.widget

import android.content.Context
import androidx.core.content.ContextCompat
import com.galmenix.app.athena.R

/**
 * Blue card theme: blue card background, white rights backgrounds, white background color and blue
 * text color.
 */
class BlueCardTheme(private val context: Context) : CardTheme() {

    init {
        setProductCardBg(R.drawable.hp_vip_product_card_bg_blue)
        setCardFlag(R.drawable.hp_vip_card_flag_normal)
        setUserRightsBg(R.drawable.hp_user_card_rights_bg_white)
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
        setTextColor(ContextCompat.getColor(context, R.color.hp_blue))

        setRightsBgBlack(R.drawable.hp_vip_rights_bg_white)
    }
}
