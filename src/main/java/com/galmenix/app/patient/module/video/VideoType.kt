package com.galmenix.app.patient.module.video

/**
 * Three video categories, each paired with its lowercase string value.
 */
enum class VideoType(val value: String) {

    BEFORE("before"),
    CARE("care"),
    BABY("baby")

}
