/*
 * One tracking event: a time string and a description, both nullable.
 */
package com.galmenix.app.patient.module.drug.data

import java.io.Serializable

class LogisticsStep (val ocurrTimeStr : String?, val standerdDesc : String?): Serializable
