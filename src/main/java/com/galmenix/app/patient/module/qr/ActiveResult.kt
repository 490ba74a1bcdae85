/*
 * Server reply to an activation, carrying optional tips text for the user.
 */
package com.galmenix.app.patient.module.qr

import java.io.Serializable

class ActiveResult : Serializable {
    var tips: String? = null
}
