/*
 * Serializable holder for a HealthRecords summary plus two URL strings, all nullable.
 */
package com.galmenix.app.patient.module.health.entity

import java.io.Serializable

class HealthDetail : Serializable {
    var summary: HealthRecords? = null
    var forwardUrl: String? = null
    var restSuggestUrl: String? = null
}
