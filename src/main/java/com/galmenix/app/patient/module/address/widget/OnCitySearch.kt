/*
 * onSearch gives a city adapter for a key, or null; onSelect receives the chosen city.
 */
package com.galmenix.app.patient.module.address.widget

import com.galmenix.app.patient.module.address.adapter.SimpleCityAdapter
import com.galmenix.app.patient.module.address.viewModel.CityInfo

interface OnCitySearch {
    fun onSearch(key:String):SimpleCityAdapter?
    fun onSelect(city:CityInfo)
}
