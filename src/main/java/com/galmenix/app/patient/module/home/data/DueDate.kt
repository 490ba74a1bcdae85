/*
 * Serializable wrapper for a due date kept as an unparsed string.
 */
package com.galmenix.app.patient.module.home.data

import java.io.Serializable

/**
 * 预产期
 */
class DueDate : Serializable {
    var dueDate: String? = null
}
