/*
 * A feed video's title, cover images, play address, viewer count and the goods shown with it.
 */
package com.galmenix.app.patient.module.video.entity

import java.io.Serializable

class VideoData : Serializable {
    var id: Long = 0
    var title: String? = null
    var imageUrl: String? = null
    var firstFrameImage: String? = null
    var videoUrl: String? = null
    var viewerNum: String? = null
    var goodsList: List<GoodInfo>? = null

    /**
     * False for both a null and an empty goodsList.
     */
    fun haveGoods(): Boolean = !goodsList.isNullOrEmpty()
}
