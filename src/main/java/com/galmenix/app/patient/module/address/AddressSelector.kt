/*
 * Holds one process-wide address callback. show loads the saved address list and opens a selection
 * dialog, and deliver passes a chosen address to whichever callback is set at that moment.
 */
package com.galmenix.app.patient.module.address

import android.content.Context
import com.galmenix.android.sdk.module.address.entity.HAddress
import com.galmenix.app.patient.module.address.widget.SelectDialogManager

object AddressSelector {
    /**
     * Kept until it is replaced or cleared by clearCallback.
     */
    private var callback: ((HAddress) -> Unit)? = null
    fun setCallback(callback: ((HAddress) -> Unit)?) {
        this.callback = callback
    }
    /**
     * 选择地址
     */
    fun show(context: Context, id: Long) {
        val vm = AddressViewModel(context)
        vm.loadList { SelectDialogManager.show(context, it, id) }
    }

    /**
     * A null address is dropped without calling back.
     */
    fun deliver(address: HAddress?) {
        address?.let {
            callback?.invoke(it)
        }
    }

    fun clearCallback() {
        callback = null
    }


}
