/*
 * Starts country code loads and passes the unwrapped entry list, or null, to the callback given at
 * construction; with no callback, results are dropped.
 */
package com.galmenix.app.patient.module.country.code.data

import android.content.Context
import com.galmenix.android.sdk.dc.HHDataController

class CodeListDC(
    context: Context,
    val callback: ((List<CodeEntity>?) -> Unit)? = null
) :
    HHDataController<CodeEntity>(context) {

    fun getCode() {
        CodeLoadTask(mContext) { deliverList(it) }.execute()
    }

    private fun deliverList(list: CodeList?) {
        if (callback != null)
            callback.invoke(list?.list)
    }
}
