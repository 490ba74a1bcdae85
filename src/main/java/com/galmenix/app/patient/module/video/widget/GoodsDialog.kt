/*
 * Each instance inflates the goods dialog layout once and keeps it in a full-width popup laid
 * against the bottom of the parent's window.
 */
package com.galmenix.app.patient.module.video.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.galmenix.app.athena.R

/**
 * The goods tip shown over the video feed; a tap closes it.
 */
class GoodsDialog(context: Context) {
    private val content: View = LayoutInflater.from(context).inflate(R.layout.hp_video_goods_dialog, null)
    /**
     * The last argument makes the popup focusable.
     */
    private val popup = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

    init {
        content.setOnClickListener { popup.dismiss() }
    }

    fun showAt(parent: View?) {
        // A null or detached parent has no window token, so nothing is shown.
        if (parent?.windowToken == null) return
        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }
}
