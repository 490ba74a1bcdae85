/*
 * Minimal BaseVideoController subclass that reports 0 as its layout id.
 */
package com.galmenix.app.patient.module.video.widget

import android.content.Context
import com.dueeeke.videoplayer.controller.BaseVideoController

class VideoController(context: Context) : BaseVideoController(context) {

    override fun getLayoutId(): Int {
        return 0
    }
}
