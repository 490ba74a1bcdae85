/*
 * Observable state for one selectable content row. The two compound-button listeners copy each
 * checked change into the checked and active flags, so data-bound views that read those flags
 * follow the buttons. text holds the row's string.
 */
package com.galmenix.app.patient.module.health.viewModel

import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

class ContentItemViewModel : BaseObservable() {
    var label: String? = null
    val checked: ObservableBoolean = ObservableBoolean(false)
    val active: ObservableBoolean = ObservableBoolean(false)
    val text: ObservableField<String> = ObservableField()
    var clickListener: View.OnClickListener? = null

    /**
     * False when text holds null or an empty string.
     */
    fun hasText(): Boolean {
        return !TextUtils.isEmpty(text.get())
    }

    val checkListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        checked.set(isChecked)
    }

    val activeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        active.set(isChecked)
    }
}
