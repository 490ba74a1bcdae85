/*
 * Pairs each live state with a fixed integer code.
 */
package com.galmenix.app.patient.module.video.entity

enum class LiveStatus(val value: Int) {
    UNSTART(0), START(1), END(2)
}
