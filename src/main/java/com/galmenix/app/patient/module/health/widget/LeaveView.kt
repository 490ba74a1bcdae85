/*
 * Shows an image loaded from a url, lets the user save the loaded bitmap and opens the image in a
 * photo browser on tap. setImageUrl drives the flow: it sizes the content area and starts a Glide
 * load. On success the load hides the loading view, enables the save button and keeps the bitmap
 * that showPreview saves.
 */
package com.galmenix.app.patient.module.health.widget

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.binding.HealthLeaveBaseBinding
import com.galmenix.app.patient.common.image.ImageSaver
import com.galmenix.app.patient.common.image.ImageSizeCalculator
import com.galmenix.app.patient.medicRecords.entity.HPhoto

class LeaveView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var binding: HealthLeaveBaseBinding? = null
    private var imageUrl: String? = null
    private var bitmap: Bitmap? = null

    init {
        initBinding()
    }

    private fun initBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.hp_leave_layout, this, false)
        addView(binding?.root)
        binding?.sectionView?.setTitle(R.string.hp_leave_section_title)
        // The button stays disabled until onResourceReady runs.
        binding?.saveButton?.isEnabled = false
        binding?.saveButton?.setOnClickListener { showPreview() }
        binding?.leaveContent?.setOnClickListener { openPhotoViewer() }
    }

    fun setImageUrl(url: String?) {
        // A null or empty url returns at once and leaves any earlier url, image and bitmap in
        // place.
        if (TextUtils.isEmpty(url)) return
        imageUrl = url
        // The size comes from the url's width and height query parameters and sets leaveContent's
        // height before the image arrives.
        val size = UrlSizeParser.parseSize(url!!)
        val calculatedHeight = ImageSizeCalculator.calculateImageWidth(context, size)
        binding?.leaveContent?.layoutParams?.height = calculatedHeight.toInt()
        if (!TextUtils.isEmpty(url) && binding != null) {
            Glide.with(context).asBitmap().thumbnail(0.1f).load(url).listener(object : RequestListener<Bitmap> {
                // Returning true keeps Glide from passing the failure on to the target, so the
                // loading view stays visible and the save button stays disabled.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean = true
                override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    binding?.loadingView?.visibility = View.GONE
                    binding?.saveButton?.isEnabled = true
                    bitmap = resource
                    // Returning false lets Glide still set the bitmap into leaveImage.
                    return false
                }
            }).into(binding!!.leaveImage)
        }
    }

    private fun showPreview() {
        if (bitmap != null) {
            ImageSaver(context).saveBitmap(bitmap!!)
        }
    }

    private fun openPhotoViewer() {
        if (!TextUtils.isEmpty(imageUrl)) {
            IntentRouter.openPhotoBrowser(context, arrayListOf(HPhoto(imageUrl)), 0)
        }
    }

}
