/*
 * Builds the home header. Construction inflates the header layout and sets up the banner. bind
 * then pushes a HomeWidgetViewModel into the binding, starts the banner when image URLs are
 * present, and connects the VIP card and banner clicks to the model's listeners. It also fills two
 * course slots and two live slots. The live slots are refreshed later through the model's
 * updateCallback, which reads the model back from the binding.
 */
package com.galmenix.app.patient.module.home.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.HomeFragmentBinding2
import com.galmenix.app.patient.common.image.BannerImageLoader
import com.orhanobut.logger.Logger
import com.youth.banner.listener.OnBannerListener

class HomeHeaderView(context: Context) : FrameLayout(context) {
    private var binding : HomeFragmentBinding2? = null

    init {
        initBinding()
    }

    private fun initBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.hp_home_header_content, this, true)
        binding?.banner?.setImageLoader(BannerImageLoader())
        // Sets the banner's autoplay interval passed to the banner library.
        binding?.banner?.setDelayTime(4000)
    }

    fun bind(model: HomeWidgetViewModel?) {
        try {
            // This must come first, because bindLiveItems reads the model from binding.item rather
            // than from the parameter.
            binding?.item = model
            // The banner only gets images and starts when the model gives a URL list; otherwise it
            // keeps whatever it had.
            model?.getBannerImageUrls()?.let {
                binding?.banner?.setImages(it)
                binding?.banner?.start()
            }
            binding?.root?.findViewById<View>(R.id.home_vip_card)?.setOnClickListener(VipCardClickListener(model))

            binding?.banner?.setOnBannerListener(BannerClickListener(model))
            binding?.course?.showCourse(model?.courseItems?.firstOrNull())
            // A model with one course gives course2 null, because getOrNull returns null past the
            // end.
            binding?.course2?.showCourse(model?.courseItems?.getOrNull(1))
            bindLiveItems()
            // Re-bind the live items through the view's message queue whenever the model calls back
            model?.updateCallback = { binding?.live1?.post { bindLiveItems() } }
        } catch (e: Exception) {
            // An exception from any step is only logged, so the steps after it are not applied for
            // this bind.
            Logger.d(e.message ?: "")
        }
    }

    private fun bindLiveItems() {
        val model = binding?.item
        binding?.live1?.bind(model?.liveItems?.firstOrNull())
        binding?.live2?.bind(model?.liveItems?.getOrNull(1))
    }

    private class VipCardClickListener(val model: HomeWidgetViewModel?) : View.OnClickListener {
        override fun onClick(view: View) {
            model?.liveReplayListener?.onClick(view)
        }
    }

    private class BannerClickListener(val model: HomeWidgetViewModel?) : OnBannerListener {
        override fun OnBannerClick(position: Int) {
            model?.pageChangeListener?.invoke(position)
        }
    }
}
