/*
 * Pairs the latest growth and intelligence records; either may be null.
 */
package com.galmenix.app.patient.module.health.entity

import java.io.Serializable

class LatestRecord : Serializable {
    var growthRecord: GrowthRecord? = null
    var intelligenceRecord: IntelligenceRecord? = null
}
