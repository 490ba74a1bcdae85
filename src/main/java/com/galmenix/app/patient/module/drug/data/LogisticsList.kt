/*
 * Groups tracking records with a mutable completed flag, false by default.
 */
package com.galmenix.app.patient.module.drug.data

import java.io.Serializable

class LogisticsList (val logistics : List<LogisticsDetail>,var completed :Boolean = false): Serializable
