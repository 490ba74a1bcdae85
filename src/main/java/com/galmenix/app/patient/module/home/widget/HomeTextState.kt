/*
 * Holds observable text and visibility values for a home text block: three text fields plus
 * visibility flags for the primary and tertiary texts, both hidden at first.
 */
package com.galmenix.app.patient.module.home.widget

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

class HomeTextState {
    @Suppress("unused")
    val primaryText = ObservableField<String>()
    @Suppress("unused")
    val secondaryText = ObservableField<String>()
    @Suppress("unused")
    val primaryVisible = ObservableBoolean(false)
    @Suppress("unused")
    val tertiaryText = ObservableField<String>()
    @Suppress("unused")
    val tertiaryVisible = ObservableBoolean(false)
}
