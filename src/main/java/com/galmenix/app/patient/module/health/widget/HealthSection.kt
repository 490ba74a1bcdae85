/*
 * Shows a section title by inflating hp_health_section once at construction and adding it as a
 * child; both setTitle overloads write into its titleText, one from a string and one from a string
 * resource id.
 */
package com.galmenix.app.patient.module.health.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.TitleTextBinding

/**
 * 分类标题 class
 */
class HealthSection(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var mBinding: TitleTextBinding? = null

    init {
        inflateBinding()
    }

    private fun inflateBinding() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.hp_health_section, this, false)
        addView(mBinding?.root)
    }

    fun setTitle(text: String) {
        mBinding?.titleText?.text = text
    }

    fun setTitle(text: Int) {
        mBinding?.titleText?.setText(text)
    }
}
