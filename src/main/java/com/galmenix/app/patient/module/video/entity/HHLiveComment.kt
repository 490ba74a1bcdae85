/*
 * A live-room comment: its id, the writer's name and the text.
 */
package com.galmenix.app.patient.module.video.entity

import java.io.Serializable

class HHLiveComment : Serializable {
    var id: Int = 0
    var userName: String? = null
    var comment: String? = null
}
