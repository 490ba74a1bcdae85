package com.galmenix.app.patient.module.card

/**
 * The item type of each card in the chat list. 1007 and 1009 are taken by the unsupported-message
 * layout of ChatAdapter.
 */
object CardTypeConfig {
    @JvmStatic fun summary(): Int = 1001
    @JvmStatic fun drug(): Int = 1002
    @JvmStatic fun text(): Int = 1003
    @JvmStatic fun common(): Int = 1004
    @JvmStatic fun vip(): Int = 1005
    @JvmStatic fun appointDoctor(): Int = 1006
    @JvmStatic fun doctorState(): Int = 1008
    @JvmStatic fun systemTips(): Int = 1010
    @JvmStatic fun vipSuccess(): Int = 1011
}
