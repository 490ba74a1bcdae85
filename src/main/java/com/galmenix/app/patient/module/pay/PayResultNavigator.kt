/*
 * Starts PayResultAct and then reports success to PayReporter with the source, using an empty
 * string when the source is null.
 */
package com.galmenix.app.patient.module.pay

import android.content.Context
import android.content.Intent
import com.galmenix.app.patient.module.pay.viewModel.PayReporter

object PayResultNavigator {

    fun openPayResult(context: Context, source: String?) {
        context.startActivity(Intent(context, PayResultAct::class.java))
        PayReporter.notifySuccess(source?:"")
    }
}
