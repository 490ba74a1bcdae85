package com.galmenix.app.patient.module.address.data

import java.io.Serializable

/**
 * A place picked for an address: its name, address, city, province and coordinates.
 */
class HPoiInfoEntity : Serializable {
    var name: String? = null
    var address: String? = null
    var city: String? = null
    var province: String? = null
    var location: HLatLng? = null
}
