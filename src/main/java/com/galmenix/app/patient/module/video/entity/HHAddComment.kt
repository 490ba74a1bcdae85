package com.galmenix.app.patient.module.video.entity

import java.io.Serializable

/**
 * The reply to an added comment: the id the server gave it.
 */
class HHAddComment : Serializable {
    var id: Int = 0
}
