package com.galmenix.app.patient.module.video.entity

import java.io.Serializable

/**
 * A product shown with a video or in a live room.
 */
class GoodInfo : Serializable {
    var id: Long = 0
    var name: String? = null
    var description: String? = null
    var imageUrl: String? = null
    var jumpUrl: String? = null
    var startShowSeconds: Int = 0
}
