/*
 * Serializable holder pairing live details with an online count and two comment lists.
 */
package com.galmenix.app.patient.module.video.entity

import java.io.Serializable

class HHLiveDataLatest : Serializable {
    var onlineUserNum: String? = null
    var liveInfo: LiveInfo? = null
    var list: List<HHLiveComment>? = null
    var doctorCommentList: List<HHLiveComment>? = null
}
