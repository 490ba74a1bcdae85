/*
 * Holds one process-wide order payment listener. Setting a listener replaces the previous one, and
 * notifySuccess does nothing while none is set.
 */
package com.galmenix.app.patient.module.pay.viewModel

object PayReporter {

    private var listener: OnOrderPayResult? = null

    fun setListener(result: OnOrderPayResult) {
        this.listener = result
    }

    fun notifySuccess(orderId: String) {
        listener?.onSuccess(orderId)
    }

    fun clearListener() {
        listener = null
    }
}
