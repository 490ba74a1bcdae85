/*
 * When constructed, inflates the launch layout through data binding, adds its root as the only
 * child, shows the in-test label and loads a remote logo.
 */
package com.galmenix.app.patient.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.PreloadBaseBinding
import com.galmenix.app.patient.common.image.GlideHelper

class LaunchView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {
    private var binding: PreloadBaseBinding? = null

    init {
        initView()
    }

    private fun initView() {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false, so the root is attached once, by the addView below.
        binding = DataBindingUtil.inflate<PreloadBaseBinding>(inflater, R.layout.hp_launch_view, this, false)
        addView(binding?.root)
        binding?.inTestLabel?.visibility = VISIBLE
        GlideHelper.loadImageWithPlaceholder("https://cdn.example/logo.png", binding?.preLoadImage)
    }
}
