/*
 * Carries a type fixed at construction, plus optional videos and scroll position, through EventBus
 * subscribers.
 */
package com.galmenix.app.patient.module.home.viewModel

import com.galmenix.app.patient.module.video.entity.VideoData

class VideoEvent(type: VideoEventType) {
    private val type: VideoEventType
    var videos: List<VideoData>? = null
    var position: Int = 0

    fun getType(): VideoEventType {
        return type
    }

    init {
        this.type = type
    }
}
