/*
 * Serializable record of one live session with its goods list.
 */
package com.galmenix.app.patient.module.video.entity

import java.io.Serializable

class LiveInfo : Serializable {
    /**
     * Defaults to 0, the value LiveStatus.UNSTART carries.
     */
    var liveStatus: Int = 0
    var imageUrl: String? = null
    var livePullUrl : String? = null
    var id: Long = 0
    var message: String? = null

    var goodsList: List<GoodInfo>? = null
}
