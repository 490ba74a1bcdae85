/*
 * Holds one purchase channel row; hasPackageName treats null and empty names alike as absent.
 */
package com.galmenix.app.patient.module.drug

import android.text.TextUtils

class DrugWayItem {
    var title: String? = null
    var description: String?=null
    var installed = false
    var packageName: String?=null
    var tags: List<String>?=null

    fun hasPackageName(): Boolean {
        return !TextUtils.isEmpty(packageName)
    }
}
