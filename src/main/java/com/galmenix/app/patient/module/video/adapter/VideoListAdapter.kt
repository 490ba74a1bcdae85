/*
 * Binds a list of image URL strings to video list item views, loading each string into the item's
 * image view through GlideHelper without animation.
 */
package com.galmenix.app.patient.module.video.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R
import com.galmenix.app.patient.common.image.GlideHelper

class VideoListAdapter(data: List<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.hp_video_list_item_layout, data){

    override fun convert(holder: BaseViewHolder, t: Any) {
        // Every item is cast to String, so a non-string element in data throws a
        // ClassCastException here.
        loadImage(holder, t as String)
    }

    protected fun loadImage(helper: BaseViewHolder, s: String) {
        val view = helper.getView<ImageView>(R.id.video_image)
        GlideHelper.loadImageNoAnimate(s, view)
    }

}
