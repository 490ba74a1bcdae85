package com.galmenix.app.patient.module.video.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.galmenix.app.athena.R

/**
 * One comment of the live room: who wrote it and what.
 */
class CommendData(val userName: String?, val comment: String?) {

    // "name：comment" with the name coloured
    fun toSpanned(context: Context): Spanned {
        val name = "${userName ?: ""}："
        val text = SpannableString(name + (comment ?: ""))
        text.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.hp_live_comment_name)),
            0, name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return text
    }
}
