package com.galmenix.app.patient.common.image

/**
 * A width and a height in pixels.
 */
class Size(val width: Float, val height: Float) {
    // width per unit of height
    fun scale(): Float = width / height
}
