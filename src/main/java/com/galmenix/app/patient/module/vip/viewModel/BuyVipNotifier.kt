/*
 * notifyBuy calls the single listener first, then each entry in listeners, and skips whichever is
 * null.
 */
package com.galmenix.app.patient.module.vip.viewModel

object BuyVipNotifier {
    private var listener: OnBuyVip? = null
    private var listeners: List<OnBuyVip>? = null

    fun notifyBuy() {
        listener?.onBuy()
        listeners?.forEach{
            it.onBuy()
        }
    }
}
