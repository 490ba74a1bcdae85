/*
 * Holds one nullable list of tracking steps, which is null by default.
 */
package com.galmenix.app.patient.module.drug.data

import java.io.Serializable

class LogisticsDetail (val logisticsDetailList : List<LogisticsStep>? = null) : Serializable
