/*
 * Shows addresses near the user's location, with AddressSearchViewModel handling the list, search
 * and picker results. On creation the screen asks for fine location permission. If granted, locate
 * runs and on success installs the view model's adapter. If denied, the view model reloads and a
 * location error is shown. Tapping the search text shows the search view below the toolbar line.
 */
package com.galmenix.app.patient.module.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.galmenix.android.uikit.HHBindActivity
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.AddressSearchBaseBinding
import com.galmenix.app.patient.module.address.viewModel.AddressSearchViewModel
import com.yanzhenjie.permission.AndPermission

/**
 * 地址列表
 */
class SuggestAddressListAct : HHBindActivity() {

    private var binding: AddressSearchBaseBinding? = null
    private var locationViewModel: AddressSearchViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_address_list_layout)
        binding?.contentLayout?.rootView?.setBackgroundColor(ContextCompat.getColor(this, R.color.hh_bg))
        setupToolbar(binding?.toolbarLayout?.toolbar)
        // The listener reads locationViewModel only when tapped, so it still works even though the
        // view model is assigned after the listener is set.
        binding?.searchText?.setOnClickListener {
            locationViewModel?.searchView?.show(binding?.toolbarLayout?.toolbarLine)
        }
        locationViewModel = AddressSearchViewModel(this)
        locationViewModel?.recyclerView = binding?.recyclerView
        locationViewModel?.searchView = binding?.searchView
        binding?.setViewModel(locationViewModel)
        requestLocationPermission()
    }


    private fun requestLocationPermission() {
        AndPermission.with(this).runtime().permission("android.permission.ACCESS_FINE_LOCATION")
                .onGranted { requestLocation() }
                .onDenied { showLocationFailed() }
                .start()
    }

    private fun requestLocation() {
        // Loading stays visible until locate reports back.
        binding?.progressLayout?.showLoading()
        locationViewModel?.locate { success, errorMsg ->
            if (success) {
                binding?.recyclerView?.adapter = locationViewModel?.adapter
                binding?.progressLayout?.showContent()
            } else {
                binding?.progressLayout?.showError(R.drawable.hp_location_fail_icon, errorMsg)
                // The retry click runs requestLocation again, which shows loading and locates
                // anew.
                binding?.progressLayout?.showError(R.drawable.hp_location_fail_icon, errorMsg, View.OnClickListener { requestLocation() })
            }
        }
    }


    private fun showLocationFailed() {
        locationViewModel?.reload()
        binding?.progressLayout?.showError(R.drawable.hp_location_fail_icon, getString(R.string.hp_location_fail_tips))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result carrying data is passed to the view model, whatever its request code.
        if (resultCode == Activity.RESULT_OK && data != null) {
           locationViewModel?.handleResult(data)
        }
    }
}
