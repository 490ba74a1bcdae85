/*
 * Holds one listener for the address chosen in a SelectDialog and opens new dialogs. Each show
 * builds a fresh dialog and calls initView, show and showAddresses in that order, which
 * SelectDialog relies on.
 */
package com.galmenix.app.patient.module.address.widget

import android.content.Context
import com.galmenix.android.sdk.module.address.entity.HAddress
import com.galmenix.android.sdk.module.address.entity.HAddressList

object SelectDialogManager {
    /**
     * Only one listener is kept, so setting another replaces it; notifySelected does nothing while
     * none is set.
     */
    private var listener : ((HAddress) -> Unit)?= null

    fun setListener(listener: (HAddress) -> Unit) {
        this.listener = listener
    }

    fun show(context: Context, data: HAddressList, addressId: Long) {
        val dialog = SelectDialog(context)
        dialog.initView()
        dialog.show()
        dialog.showAddresses(data, addressId)
    }

    fun notifySelected(address: HAddress) {
        listener ?.invoke(address)
    }

    fun clearListener() {
        listener = null
    }
}
