package com.galmenix.app.patient.module.address.viewModel

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * A row of the city list: a letter header, or one city.
 */
class CitySection : SectionEntity<CityInfo> {
    constructor(header: String) : super(true, header)
    constructor(city: CityInfo) : super(city)
}
