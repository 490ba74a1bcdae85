/*
 * Callback receiving the new auto-buy state as a boolean.
 */
package com.galmenix.app.patient.module.vip.widget

interface OnAutoBuyChange {
    fun onChange(auto: Boolean)
}
