/*
 * Lets the user pick a city from an indexed list and returns the choice to the caller.
 * AddressListViewModel loads the data, then hands back the adapter through the adapter callback
 * and the chosen city through the result callback. The result callback closes the screen with
 * RESULT_OK. The side bar jumps to a section by its header. Tapping the empty text opens a search
 * popup sized from the content layout's height difference.
 */
package com.galmenix.app.patient.module.address

import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmenix.android.uikit.HHBindActivity
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.CommonUtils
import com.galmenix.app.patient.binding.AddressListBaseBinding
import com.galmenix.app.patient.module.address.adapter.CityAdapter
import com.galmenix.app.patient.module.address.viewModel.AddressListViewModel
import com.orhanobut.logger.Logger

class CityListAct: HHBindActivity() {

    private var binding: AddressListBaseBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keyboard starts hidden, and when it does appear the window pans instead of resizing.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_city_list_layout)
        binding?.contentLayout?.rootView?.setBackgroundColor(ContextCompat.getColor(this, R.color.hh_bg))
        val intent = intent
        val viewModel = AddressListViewModel(this, intent)
        binding?.viewModel = viewModel
        binding?.iconImage?.setOnClickListener { finish() }
        binding?.sideBar?.setOnSelectIndexItemListener {
            scrollToSection(it)
        }
        binding?.emptyText?.setOnClickListener {view->
            val heightDiff = CommonUtils.getHeightDiff(this, binding?.contentLayout)
            binding?.viewModel?.createSearchPopup(heightDiff)?.showAt(view)
        }
        viewModel.setRecyclerView(binding?.recyclerView)
        viewModel.setAdapterCallback {
            binding?.recyclerView?.adapter = it
        }
        viewModel.setResultCallback {
            setResult(RESULT_OK, CityPicker.createResultIntent(it))
            finish()
        }
    }

    /**
     * Finds the first entry whose header equals the selected index and scrolls it to the top. For
     * example, if header "C" first appears at index 14, position 14 is placed at offset 0. Nothing
     * happens when no entry matches or the adapter is not a CityAdapter.
     */
    private fun scrollToSection(header: String) {
        val adapter = binding?.recyclerView?.adapter as? CityAdapter ?: return
        val findFirst = adapter.data.filter {
            TextUtils.equals(header, it.header)
        }.firstOrNull()
        if (findFirst != null) {
            // Any exception here, including a layout manager that is not a LinearLayoutManager, is
            // only logged.
            try {
                val indexOf = adapter.data.indexOf(findFirst)
                (binding?.recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(indexOf, 0)
            } catch (e: Exception) {
                e.message?.apply {
                    Logger.d(this)
                }
            }
        }
    }
}
