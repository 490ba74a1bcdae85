/*
 * Loads the user's address list through AddressDC and shows a loading state while the request
 * runs. On success it hands the loaded list to the caller's callback; on failure it shows a toast
 * with the server message.
 */
package com.galmenix.app.patient.module.address

import android.content.Context
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.sdk.module.address.entity.HAddressList
import com.galmenix.app.patient.module.address.data.AddressDC
import com.galmenix.app.patient.uikit.HPViewModel

class AddressViewModel(context: Context) : HPViewModel(context) {
    private var dc: AddressDC = AddressDC(context)

    fun loadList(callback: ((HAddressList) -> Unit)?) {
        showLoading()
        dc.getList(object : HHDataControllerListener{
            override fun onResult(success: Boolean, msg: String?) {
                try {
                    hideLoading()
                    if (success) {
                        // Passes the controller's mData, and reads it only after the request
                        // reports success.
                        callback?.invoke(dc.mData)
                    } else {
                        showToast(msg)
                    }
                } catch (e: Exception) {
                    // An exception thrown by hideLoading, the callback or the toast is logged and
                    // not rethrown.
                    com.orhanobut.logger.Logger.e(e.message.orEmpty())
                }
            }
        })
    }
}
