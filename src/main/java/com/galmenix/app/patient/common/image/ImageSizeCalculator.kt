/*
 * Computes an image width from the real screen width minus 12dp, divided by the scale of the given
 * Size.
 */
package com.galmenix.app.patient.common.image

import android.content.Context
import com.qmuiteam.qmui.util.QMUIDisplayHelper

object ImageSizeCalculator {
    
    fun calculateImageWidth(context: Context, size: Size): Float {
        val screenWidth = QMUIDisplayHelper.getRealScreenSize(context)[0]
        // Example: a 1080px screen at density 3 gives 1080 - 36 = 1044 px before the division.
        var width = (screenWidth - QMUIDisplayHelper.dp2px(context, 12)).toFloat()
        // Divide the usable width by the size's scale
        width /= size.scale()
        return width
    }
}
