/*
 * One banner's image URL plus jump type and target, all nullable.
 */
package com.galmenix.app.patient.module.home.data

import java.io.Serializable

class HomeBanner : Serializable {
    var imageUrl: String? = null
    var jumpType: String? = null
    var jumpUrl: String? = null
}
