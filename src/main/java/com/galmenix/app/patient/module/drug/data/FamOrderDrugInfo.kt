/*
 * Serializable model of a single drug order, holding its prices, times, shipping carrier code,
 * delivery address and medication lines. Two getters derive values from the stored fields on every
 * read instead of caching them: showMoney clamps a negative payMoney to zero, and isAli checks the
 * carrier code.
 */
package com.galmenix.app.patient.module.drug.data

import android.text.TextUtils
import com.galmenix.android.sdk.module.address.entity.HAddress
import com.galmenix.app.patient.medicRecords.entity.Medication
import java.io.Serializable

class FamOrderDrugInfo: Serializable {
    var payMoney: Float = 0.0f
    var payTime: Long = 0
    var deptId: Int = 0
    var transportTips: String? = null
    var drugSumPrice: Float = 0.0f
    var createTime: Long = 0
    var hhAccountMoney: Float = 0.0f

    var transportCp: String? = null

    var hhAccountPrice: Float = 0.0f
    var drugReducedPrice: Float = 0.0f

    var famOrderDrugInfoEntityList: List<Medication>? = null
    var famUserAddressEntity: HAddress? = null

    /**
     * 订单号
     */
    var orderId: String? = null
    /**
     * 订单状态
     */
    var status: String? = null

    /**
     * 是否已支付订单
     */
    var isPay :Int = 0

    var transportPrice :Float = 0.0f
    /**
     * Nullable, unlike transportPrice, whose declared default is zero.
     */
    var transportOriginPrice :Float? = null

    /**
     * A payMoney of -3.5 reads as 0.0, while 12.0 reads as 12.0.
     */
    val showMoney: Float get() {
        if (payMoney < 0) return 0.0f
        return payMoney
    }

    /**
     * A null transportCp never equals the literal, so it yields false.
     */
    val isAli: Boolean get() {
        return TextUtils.equals("ali",transportCp)
    }
}
