/*
 * Reply body for both product calls; getProducts returns an empty list when list is null.
 */
package com.galmenix.app.patient.module.vip.data

import com.galmenix.app.patient.module.vip.entity.Product
import java.io.Serializable

class VipDetail :Serializable {
    var list:List<Product>? = null

    fun getProducts() = list ?: ArrayList()
}
