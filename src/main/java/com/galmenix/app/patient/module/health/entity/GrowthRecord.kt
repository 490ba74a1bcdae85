/*
 * Serializable growth record holding an id and a baby's name and uuid.
 */
package com.galmenix.app.patient.module.health.entity

import java.io.Serializable

class GrowthRecord : Serializable {
    var id: Long = 0
    var babyName: String? = null
    var babyUuid: Long = 0
}
