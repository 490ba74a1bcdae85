package com.galmenix.app.patient.module.drug.data

import java.io.Serializable

/**
 * The delivery of an order: the carrier, the latest step and every package's steps.
 */
class TransportInfo : Serializable {
    var transportCp: String? = null
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var completed: Boolean? = null
    var data: List<LogisticsList>? = null
}
