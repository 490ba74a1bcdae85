/*
 * Shows the saved address list, opens the create and edit screens, and deletes an entry on long
 * press. AddressDC loads the list, and on success AddressListViewModel2 builds the adapter from
 * the controller's mData, so initData must create the view model before calling refresh. Deletions
 * and addresses delivered through AddressSelector go to the view model, which then decides whether
 * the empty status is shown. The AddressSelector callback is registered in initData and cleared in
 * onDestroy.
 */
package com.galmenix.app.patient.module.address

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.sdk.module.address.entity.HAddress
import com.galmenix.android.uikit.HHRecyclerAct
import com.galmenix.android.uikit.UiUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.module.address.adapter.HAddressAdapter
import com.galmenix.app.patient.module.address.data.AddressDC
import com.galmenix.app.patient.module.address.viewModel.AddressListViewModel2

class AddressManageAct : HHRecyclerAct<HAddressAdapter, Any>() {
    private var addressViewModel: AddressListViewModel2? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_address_manage_layout
    }

    /**
     * onRefresh and setupAdapter cast this back to AddressDC, and the cast holds because that is
     * the type built here.
     */
    override fun createData(): Any {
        return createAddressDC()
    }

    protected  fun createAddressDC(): AddressDC {
        return AddressDC(this)
    }

    override fun initViews() {
        super.initViews()
        findViewById<View>(R.id.bottom_layout)?.setOnClickListener { IntentRouter.openCreateAddress(this) }
        setupDecoration()
    }

    /**
     * On success the adapter is rebuilt from the freshly loaded list, and on failure the message
     * goes to the error view.
     */
    override fun onRefresh() {
        (data as AddressDC).getList( HHDataControllerListener{
            success: Boolean, msg: String? ->
            if (success) {
                setupAdapter()
            } else {
                showErrorView(msg)
            }
        })
    }

    override fun onItemClick(position: Int) {
        // Rapid repeat taps are dropped so the edit screen does not open twice.
        if (UiUtils.isFastDoubleClick()) return
        val address = addressViewModel?.getAddressAt(position)
        if (address != null) IntentRouter.openEditAddress(this, address)
    }

    override fun initData() {
        super.initData()
        // The view model is created before refresh so that the success path of getList has a view
        // model to build the adapter from.
        addressViewModel = AddressListViewModel2(this)
        addressViewModel?.onDeletedCallback = {
            showEmptyViewIfNeeded()
        }
        refresh()
        AddressSelector.setCallback { address: HAddress ->
            addressViewModel?.saveAddress(address)
            showContent()
        }
    }

    private fun setupAdapter() {
        val adapter = addressViewModel?.loadAddresses((data as AddressDC).mData, false)
        if (adapter != null) {
            // The footer is inflated against the list's parent only for its layout params, without
            // being attached.
            val footerView = LayoutInflater.from(this).inflate(R.layout.hp_footer_line_layout, recyclerView.parent as? ViewGroup, false)
            adapter.addFooterView(footerView)
        }
        setAdapter(adapter)
        showEmptyViewIfNeeded()
    }

    override fun onItemLongClicked(position: Int) {
        addressViewModel?.confirmDelete(position)
    }

    override fun onItemChildClicked(view: View, position: Int) {
        onItemClick(position)
    }

    private fun showEmptyViewIfNeeded() {
        val itemCount = addressViewModel?.getItemCount()?:0
        // A count of zero or one shows the empty status, so a count of 1 is treated as empty too.
        if (itemCount <= 1) showStatus(R.drawable.hp_address_empty_icon, getString(R.string.hp_user_address_empty_tips))
    }

    override fun onDestroy() {
        // The callback is cleared here so AddressSelector stops calling into this activity once it
        // is destroyed.
        AddressSelector.clearCallback()
        super.onDestroy()
    }
}
