/*
 * Saves a due date behind a loading indicator. Loading ends on both the success and failure paths.
 * Success runs the optional callback, and failure shows the network error message as a toast.
 */
package com.galmenix.app.patient.module.user.fm

import android.content.Context

import com.galmenix.android.sdk.core.net.HHNetErrorHelper
import com.galmenix.android.sdk.core.net.volley.Response
import com.galmenix.android.sdk.core.open.HHNetFetch
import com.galmenix.android.sdk.model.HHEmptyModel
import com.galmenix.app.patient.uikit.HPViewModel

class DueDateViewModel(context: Context) : HPViewModel(context) {

    fun saveDueDate(str: String, function: (() -> Unit)?) {
        showLoading()
        HHNetFetch.request(context, DueDateSaveRequest(str), DueDateListener<HHEmptyModel>({
            hideLoading()
            function?.invoke()
        }), Response.ErrorListener {
            hideLoading()
            val hint: String? = HHNetErrorHelper.getMessage(it)
            showToast(hint?:"")
        })
    }

    internal class DueDateListener<T>(private val function: (() -> Unit)?) : Response.Listener<T> {
        override fun onResponse(o: T) {
            // The cast throws if the response is not an HHEmptyModel. The model itself is never
            // read; only the callback runs.
            onModel(o as HHEmptyModel)
        }

        private fun onModel(model: HHEmptyModel) {
            function?.invoke()
        }
    }
}
