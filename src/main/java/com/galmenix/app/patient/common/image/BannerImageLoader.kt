/*
 * Adapts the banner library's image loader so that each slide is a rounded QMUI image view whose
 * picture is loaded through GlideHelper.
 */
package com.galmenix.app.patient.common.image

import android.content.Context
import android.widget.ImageView
import com.galmenix.app.athena.R
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.youth.banner.loader.ImageLoader

class BannerImageLoader : ImageLoader() {
    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        // A path that is not a String becomes null, so GlideHelper sets the loading placeholder
        // and sends no request.
        val url = path as? String
        GlideHelper.loadImageWithPlaceholder(url, imageView)
    }

    override fun createImageView(context: Context?): ImageView {
        val imageView = QMUIRadiusImageView(context)
        imageView.setBorderWidth(0)
        // Without a context, the view keeps its default corner radius.
        if (context != null) {
            imageView.setCornerRadius(
                context.resources.getDimensionPixelSize(R.dimen.hh_radius)
            )
        }
        return imageView
    }

}
