/*
 * Data controller typed to UpgradeInfo. getPayInfo sends an UpgradeRequest through the inherited
 * request and passes the outcome to the given listener.
 */
package com.galmenix.app.patient.module.pay

import android.content.Context
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener

class UpgradeDC(context: Context) : HHDataController<UpgradeInfo>(context) {


    fun getPayInfo(callback: HHDataControllerListener) {
        val config = UpgradeRequest()
        request(config, callback)
    }
}
