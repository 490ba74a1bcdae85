/*
 * Holds a latitude and longitude pair that can travel as a Serializable.
 */
package com.galmenix.app.patient.module.address.data

import java.io.Serializable

class HLatLng(val lat:Double, val lng:Double):Serializable {
}
