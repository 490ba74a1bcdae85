/*
 * Gold CardTheme that keeps the base drawables and, when constructed, sets white text on the
 * hp_vip_black_bg background.
 */
package com.galmenix.app.patient.module.vip.widget

import android.content.Context
import androidx.core.content.ContextCompat
import com.galmenix.app.athena.R

class GoldCardStyle(private val context: Context) : CardTheme() {
    init {
        textColor = ContextCompat.getColor(context, android.R.color.white)
        backgroundColor = ContextCompat.getColor(context, R.color.hp_vip_black_bg)
    }
}
