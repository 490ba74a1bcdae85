/*
 * A serializable banner with a nullable image URL and jump URL.
 */
package com.galmenix.app.patient.module.home.data

import java.io.Serializable

class VideoBanner : Serializable {
    var imageUrl: String? = null
    var jumpUrl: String? = null
}
