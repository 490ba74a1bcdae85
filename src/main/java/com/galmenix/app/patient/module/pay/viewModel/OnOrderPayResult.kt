package com.galmenix.app.patient.module.pay.viewModel

/**
 * Callback for a paid order. orderId may be null.
 */
interface OnOrderPayResult {
    /**
     * 支付成功
     * @param orderId 订单号
     */
    fun onSuccess(orderId: String?)
}
