package com.galmenix.app.patient.module.vip.viewModel

/**
 * Tells the receivers of BuyVipNotifier that the user's VIP state changed.
 */
class VipEventSender private constructor() {

    fun sendUpdate() {
        BuyVipNotifier.notifyBuy()
    }

    companion object {
        @JvmField
        val instance = VipEventSender()
    }
}
