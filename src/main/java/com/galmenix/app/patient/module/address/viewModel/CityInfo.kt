package com.galmenix.app.patient.module.address.viewModel

/**
 * A city of the picker; letter is the index letter of its name.
 */
class CityInfo(val name: String, val letter: String)
