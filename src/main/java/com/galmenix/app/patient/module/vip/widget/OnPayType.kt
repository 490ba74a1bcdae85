/*
 * Callback that receives one PayType value each time a pay type is chosen.
 */
package com.galmenix.app.patient.module.vip.widget

import com.galmenix.app.patient.module.pay.helper.PayType

interface OnPayType {
    fun onType(type: PayType)
}
