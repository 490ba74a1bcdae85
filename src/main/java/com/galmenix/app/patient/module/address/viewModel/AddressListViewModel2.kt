/*
 * Drives a list of addresses. loadAddresses wraps an HAddressList in an HAddressAdapter, and every
 * other list method reads or changes that adapter, so it must run first or they act on nothing.
 * saveAddress merges a returned address into the rows by id. confirmDelete asks through a dialog
 * before deleting through AddressDC, and selectAddress sends addressId to AddressDC.onSelect.
 * Results go out through the callback properties, and failures appear as toasts.
 */
package com.galmenix.app.patient.module.address.viewModel

import android.content.Context
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.sdk.module.address.entity.HAddress
import com.galmenix.android.sdk.module.address.entity.HAddressList
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.address.adapter.HAddressAdapter
import com.galmenix.app.patient.module.address.data.AddressDC
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.uikit.HPViewModel
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class AddressListViewModel2(context: Context) : HPViewModel(context) {

    val title = ObservableField(context.getString(R.string.hp_address_dialog_title))
    val selectionMode = ObservableBoolean(false)

    private var adapter: HAddressAdapter? = null
    var onAddressChosen: ((HAddress) -> Unit)? = null
    var onDeletedCallback: (() -> Unit)? = null
    private var onSelectedCallback: (() -> Unit)? = null
    /**
     * Must be set before selectAddress, which sends it as the chosen id. It is 0 until then.
     */
    var addressId: Long = 0L

    fun loadAddresses(data: HAddressList, showAddHint: Boolean = true): HAddressAdapter {
        // When the list is empty, the create-address screen opens at once unless showAddHint is
        // false.
        if (data.list.isEmpty() && showAddHint) {
            IntentRouter.openCreateAddress(mContext)
        }
        // A later call replaces the stored adapter.
        return HAddressAdapter(data.list).also { adapter = it }
    }

    /**
     * Returns true only when info is prepended to a non-empty list. Filling an empty list,
     * replacing a row, or having no adapter all return false. onAddressChosen fires before any of
     * these checks.
     */
    fun saveAddress(info: HAddress): Boolean {
        val list = adapter?.data
        onAddressChosen?.invoke(info)
        if (list != null) {
            if (list.isEmpty()) {
                adapter?.addData(0, info)
            } else {
                // A new default clears the flag on every current row before info is inserted or
                // swapped in.
                if (info.isDefault == 1) {
                    adapter?.data?.forEach { it.isDefault = 0 }
                    adapter?.notifyDataSetChanged()
                }
                // For example, an edited address with id 42 replaces the row holding id 42 at the
                // same index, while an unseen id is added at position 0.
                val existing = list.filter { it.id == info.id }
                if (existing.isEmpty()) {
                    adapter?.addData(0, info)
                    return true
                }
                val index = list.indexOf(existing.first())
                list[index] = info
                adapter?.notifyItemChanged(index)
            }
        }
        return false
    }

    /**
     * Any exception while building or showing the dialog is only logged, and nothing is deleted.
     */
    fun confirmDelete(position: Int) {
        try {
            QMUIDialog.MessageDialogBuilder(mContext)
                    .setMessage(R.string.hp_address_del_tips)
                    .addAction(R.string.hp_cancel, DismissAction)
                    .addAction(R.string.hh_del) { dialog, _ ->
                        dialog?.dismiss()
                        deleteAddress(position)
                    }.create().show()
        } catch (e: Exception) {
            Logger.d(e.message ?: "error")
        }
    }

    /**
     * Returns silently without an adapter or item. On success, the row at this same position is
     * removed, not looked up again by id.
     */
    private fun deleteAddress(position: Int) {
        val id = adapter?.getItem(position)?.id ?: return
        showLoading()
        AddressDC(mContext).doDel(id, object : HHDataControllerListener {
            override fun onResult(isSuccess: Boolean, msg: String?) {
                hideLoading()
                if (isSuccess) {
                    adapter?.remove(position)
                    onDeletedCallback?.invoke()
                } else {
                    showToast(msg)
                }
            }
        })
    }

    val addClickListener = View.OnClickListener {
        IntentRouter.openCreateAddress(mContext)
    }

    /**
     * Leaves selection mode and restores the default dialog title.
     */
    val cancelClickListener = View.OnClickListener {
        selectionMode.set(false)
        title.set(mContext.getString(R.string.hp_address_dialog_title))
    }

    fun getAddressAt(index: Int): HAddress? = adapter?.getItem(index)

    fun getItemCount(): Int {
        return adapter?.itemCount ?: 0
    }

    /**
     * The callback is kept in a field and runs only on success. A later call replaces it.
     */
    fun selectAddress(callback: (() -> Unit)?) {
        onSelectedCallback = callback
        showLoading()
        AddressDC(mContext).onSelect(addressId, object : HHDataControllerListener {
            override fun onResult(isSuccess: Boolean, msg: String?) {
                hideLoading()
                if (isSuccess) {
                    showToastText("地址选择成功")
                    onSelectedCallback?.invoke()
                } else {
                    showToast(msg)
                }
            }
        })
    }
}
