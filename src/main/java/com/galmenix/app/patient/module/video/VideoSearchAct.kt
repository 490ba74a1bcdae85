/*
 * Shows a search screen that, in this code, only closes when the cancel text is tapped and opens
 * the soft keyboard for the search field shortly after creation.
 */
package com.galmenix.app.patient.module.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.galmenix.android.uikit.HHBindActivity
import com.galmenix.android.uikit.UiUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.SearchBindingBase

class VideoSearchAct : HHBindActivity() {

    private var binding: SearchBindingBase? = null

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, VideoSearchAct::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_search_layout)
        binding?.cancelText?.setOnClickListener {
            finish()
        }
        // Waits 100 ms so the field is laid out before the keyboard is requested.
        binding?.searchEdit?.postDelayed({
            showSearchKeyboard()
        }, 100)
    }


    private fun showSearchKeyboard() {
        binding?.searchEdit?.let { UiUtils.showKeyboard(it) }
    }
}
