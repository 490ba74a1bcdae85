/*
 * Holds observable title, subtitle and loading values for a bound layout. Loading starts false,
 * and getLoadingState returns that same ObservableBoolean instance.
 */
package com.galmenix.app.patient.module.drug.widget

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.galmenix.app.patient.uikit.HPViewModel

class OrderStateViewModel(context: Context) : HPViewModel(context) {
    val title = ObservableField<String>()
    val subtitle = ObservableField<String>()
    val loading = ObservableBoolean(false)

    fun getLoadingState(): ObservableBoolean {
        return loading
    }
}
