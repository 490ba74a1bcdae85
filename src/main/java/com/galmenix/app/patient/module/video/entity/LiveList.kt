/*
 * Serializable wrapper around a nullable list of LiveInfo entries.
 */
package com.galmenix.app.patient.module.video.entity

import java.io.Serializable

class LiveList : Serializable {
    var list: List<LiveInfo>? = null
}
