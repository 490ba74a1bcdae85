/*
 * Builds SpannableStrings that shrink parts of a text with RelativeSizeSpan. The first character,
 * or a leading minus sign plus the next character, is shrunk, and applyTailSpan shrinks the last
 * three characters when the text has at least four. In createScaledSpan the scale argument applies
 * only to the first character, because the tail always uses 0.7.
 */
package com.galmenix.app.patient.common.text

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan

object TextSpanHelper {
    
    fun createScaledSpan(text: String, scale: Float = 0.7f): SpannableString {
        val spannableString = SpannableString(text)
        if (!TextUtils.isEmpty(text)) {
            spannableString.setSpan(RelativeSizeSpan(scale), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            applyTailSpan(text, spannableString)
        }
        return spannableString
    }
    
    fun createShortSpan(text: String): SpannableString {
        val spannableString = SpannableString(text)
        if (TextUtils.isEmpty(spannableString)) return spannableString
        
        // Example: "-12.50" gets "-1" scaled, and because it has six characters, ".50" as well.
        if (text.startsWith("-") && text.length >= 2) {
            spannableString.setSpan(RelativeSizeSpan(0.7f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            spannableString.setSpan(RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        
        // A negative text shorter than five characters keeps its tail at full size, so "-1.5" gets
        // only "-1" shrunk, while "12.50" gets "1" and ".50".
        if (!text.startsWith("-") || text.length >= 5) applyTailSpan(text, spannableString)
        return spannableString
    }
    
    private fun applyTailSpan(text: String, spannableString: SpannableString) {
        val len = text.length
        // With fewer than four characters, len - 3 would reach the first character or go below
        // zero, so no tail span is set.
        if (len >= 4) {
            spannableString.setSpan(RelativeSizeSpan(0.7f), len - 3, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
