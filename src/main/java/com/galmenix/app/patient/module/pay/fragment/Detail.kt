/*
 * Shows a list of payment detail entries loaded through DetailDC, in either normal or drug mode
 * chosen by the "type" argument. onCreate reads the mode, and initData creates the controller once
 * and calls refresh. onRefresh then fetches the list and either shows an empty-state status or
 * installs a new DetailAdapter built from DetailItem wrappers. Pull-to-refresh is disabled, so
 * loading runs only through the refresh call in initData.
 */
package com.galmenix.app.patient.module.pay.fragment

import android.os.Bundle
import android.view.View
import com.google.common.collect.Lists
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.uikit.HHRecyclerFragment
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.pay.adapter.DetailAdapter
import com.galmenix.app.patient.module.pay.data.DetailDC
import com.galmenix.app.patient.module.pay.viewModel.DetailItem

class Detail : HHRecyclerFragment<DetailAdapter>() {
    private var viewCache: HashMap<Any, Any>? = null

    /**
     * Stays NORMAL when the "type" argument is missing or is not a DetailType.
     */
    private var type = DetailType.NORMAL
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            (it.getSerializable("type") as? DetailType)?.let { type = it }
        }
    }

    private var dataController: DetailDC? = null

    override fun initView(view: View?) {
        super.initView(view)
        disableRefresh()
    }

    override fun initData() {
        // The controller is created only on the first call, so a later initData call reuses it and
        // does not reload the list.
        dataController.let {
            if (it == null) {
                dataController = DetailDC(context)
                refresh()
            }
        }
    }

    override fun onRefresh() {
        // The same flag goes to getList here and to getData in buildViewModels, so both calls
        // address the same list.
        val isDrug = type == DetailType.DRUG
        dataController?.getList(isDrug, object : HHDataControllerListener {
            override fun onResult(result: Boolean, info: String?) {
                if (result) {
                    showDetailList()
                } else {
                    showError(info)
                }
            }
        })
    }

    private fun showDetailList() {
        val list = buildViewModels()
        // A null result from getData and a list with zero items both end here with the status
        // view.
        if (list.isEmpty()) {
            showStatus(R.drawable.hp_pay_detail_empty_icon, "暂无明细数据")
        } else {
            setAdapter(DetailAdapter(list))
        }
    }

    private fun buildViewModels(): List<DetailItem> {
        val viewModels = Lists.newArrayList<DetailItem>()
        val isDrug = type == DetailType.DRUG
        // Relies on initData having created the controller before any refresh callback runs.
        dataController!!.getData(isDrug)?.let {
            if (it.isEmpty()) return viewModels
            for (item in it) {
                viewModels.add(DetailItem(context, item))
            }
        }
        return viewModels
    }

    override fun isToolbarVisible(): Boolean {
        return false
    }

    override fun onItemClick(position: Int) {
    }

    override fun isDividerEnabled(): Boolean {
        return true
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
