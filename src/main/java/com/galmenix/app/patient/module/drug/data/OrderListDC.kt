/*
 * Fetches the drug order list with no parameters and hands the result to the caller's listener.
 */
package com.galmenix.app.patient.module.drug.data

import android.content.Context
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener

class OrderListDC(context: Context) :
    HHDataController<DrugOrderList>(context) {

    fun getList(listener: HHDataControllerListener){
        request(
            OrderListRequest(), listener
        )
    }
}
