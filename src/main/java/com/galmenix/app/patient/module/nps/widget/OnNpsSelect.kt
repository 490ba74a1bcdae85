/*
 * Receives the score, 0 to 10, from NPSNumberLayout's first accepted click.
 */
package com.galmenix.app.patient.module.nps.widget

interface OnNpsSelect {
    fun onSelect(index: Int)
}
