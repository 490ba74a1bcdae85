/*
 * Wraps Glide so callers can pass a nullable url and view. loadImage and loadImageWithPlaceholder
 * differ only in which placeholder they use. loadImageNoAnimate sets no placeholder and does
 * nothing for an empty url.
 */
package com.galmenix.app.patient.common.image

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galmenix.app.athena.R

object GlideHelper {

    /**
     * Load image with default placeholder (hp_chat_load_icon)
     */
    fun loadImage(url: String?, imageView: ImageView?) {
        loadImageWithPlaceholder(url, imageView, R.drawable.hp_chat_load_icon)
    }

    /**
     * Load image with custom placeholder
     */
    fun loadImageWithPlaceholder(url: String?, imageView: ImageView?, placeholder: Int = R.drawable.hp_im_image_loading) {
        // A null view does nothing at all. A null or empty url sets the placeholder directly and
        // makes no Glide request.
        if (imageView != null && !TextUtils.isEmpty(url)) {
            // dontAnimate turns off Glide's transition, so the loaded image replaces the
            // placeholder at once.
            Glide.with(imageView.context).load(url).apply(RequestOptions()
                    .placeholder(placeholder)
                    .dontAnimate())
                    .into(imageView)
        } else if (imageView != null) {
            imageView.setImageResource(placeholder)
        }
    }

    /**
     * Load image without animation
     */
    fun loadImageNoAnimate(url: String?, imageView: ImageView?) {
        // Unlike loadImageWithPlaceholder, an empty url leaves whatever image the view already
        // shows.
        if (imageView != null && !TextUtils.isEmpty(url)) {
            Glide.with(imageView.context)
                    .load(url)
                    .apply(RequestOptions().dontAnimate())
                    .into(imageView)
        }
    }
}
