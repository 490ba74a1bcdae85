/*
 * Wraps an order's shipping info, and haveData reports whether that info is present.
 */
package com.galmenix.app.patient.module.drug.data

import android.text.TextUtils
import java.io.Serializable

class TransportDetail: Serializable{
    var transport : TransportInfo? = null

    fun haveData(): Boolean {
        return transport != null
    }

    /**
     * A null transport makes transportCp null, so this yields false.
     */
    val isAli: Boolean get() {
        return TextUtils.equals("ali",transport?.transportCp)
    }
}
