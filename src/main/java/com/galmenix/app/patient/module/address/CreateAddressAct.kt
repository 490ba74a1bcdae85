/*
 * Edits a delivery address through an AddressEditViewModel built from the launching intent. If the
 * view model finds an existing address to apply, the title switches to edit mode. The name is then
 * copied into the address input with the cursor placed at its end. Results from a picked place are
 * handed to the view model as a POI.
 */
package com.galmenix.app.patient.module.address

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.galmenix.android.uikit.HHBindActivity
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.AddressEditBinding
import com.galmenix.app.patient.module.address.viewModel.AddressEditViewModel
import com.orhanobut.logger.Logger

/**
 * 添加/修改收货地址
 */
class CreateAddressAct : HHBindActivity() {

    private var binding: AddressEditBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_address_create_layout)
        binding?.container?.rootView?.setBackgroundColor(ContextCompat.getColor(this, R.color.hh_bg))
        setupToolbar(binding?.titleBar?.toolbar)
        val intent = intent
        binding?.viewModel = AddressEditViewModel(this, intent)
        if(binding?.viewModel?.applyExistingAddress() == true){
            title = "修改配送地址"
        }
        fillAddressInput()
    }


    private fun fillAddressInput() {
        try {
            binding?.addressInput?.setText(binding?.viewModel?.getNameText())
            // The cursor goes after the name, and a null length falls back to position 0. Any
            // failure is logged rather than thrown.
            binding?.addressInput?.setSelection(binding?.viewModel?.getNameLength()?:0)
        } catch (e: Exception) {
            Logger.d(e.message ?: "")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result carrying data is applied as a POI, whatever its request code.
        if (resultCode == RESULT_OK && data != null) {
            binding?.viewModel?.applyPoi(data)
        }
    }
}
