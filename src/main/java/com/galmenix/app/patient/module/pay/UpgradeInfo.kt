/*
 * Upgrade price data: product id, VIP price, amount paid and amount due.
 */
package com.galmenix.app.patient.module.pay

import java.io.Serializable

class UpgradeInfo(val productId: Long,
                  val vipMoney: Float,
                  val hasPayMoney: Float,
                  val needPayMoney: Float): Serializable{
}
