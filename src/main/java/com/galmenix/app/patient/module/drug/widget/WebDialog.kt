/*
 * A QMUIDialog that, once created, gives its window decor view left and right padding from the
 * protocol padding dimension, with zero top and bottom padding.
 */
package com.galmenix.app.patient.module.drug.widget

import android.content.Context
import android.os.Bundle
import com.galmenix.app.athena.R
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class WebDialog(context: Context, style: Int) : QMUIDialog(context, style) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = context.resources.getDimensionPixelSize(R.dimen.hp_protocol_padding)
        window?.decorView?.setPadding(padding, 0, padding, 0)
    }
}
