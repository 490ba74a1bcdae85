/*
 * Copies the name, address, city and coordinates of a map search PoiInfo into an HPoiInfoEntity.
 */
package com.galmenix.app.patient.module.address.data

import com.baidu.mapapi.search.core.PoiInfo

object PoiInfoMapper {
    fun toEntity(info: PoiInfo?): HPoiInfoEntity {
        return HPoiInfoEntity().apply {
            this.address = info?.address
            this.name = info?.name
            this.city = info?.city
            // A missing info or location gives the coordinates 0.0, 0.0.
            val lat = info?.location?.latitude ?: 0.0
            val lng = info?.location?.longitude ?: 0.0
            location = HLatLng(lat, lng)
        }
    }
}
