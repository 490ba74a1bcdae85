/*
 * Declares a single callback with no arguments and no return value.
 */
package com.galmenix.app.patient.module.share

interface OnShareCheck {
    fun onResult()
}
