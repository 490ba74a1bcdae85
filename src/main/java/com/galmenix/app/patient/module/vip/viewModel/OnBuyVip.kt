/*
 * Callback that BuyVipNotifier.notifyBuy invokes on its listeners.
 */
package com.galmenix.app.patient.module.vip.viewModel

interface OnBuyVip {
    fun onBuy()
}
