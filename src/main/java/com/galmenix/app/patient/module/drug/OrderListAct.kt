/*
 * Lists the user's drug orders. initData creates a DrugOrderViewModel that serves only to build
 * the adapter, then calls refresh. onRefresh asks the OrderListDC returned by createData for the
 * list. On success showList either shows an empty state or installs an adapter with a blank
 * header. Tapping a row opens the order detail, passing the item's subtitle as the order id.
 */
package com.galmenix.app.patient.module.drug

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.uikit.HHRecyclerAct
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.module.drug.adapter.DrugListAdapter
import com.galmenix.app.patient.module.drug.data.OrderListDC
import com.galmenix.app.patient.module.drug.viewModel.DrugOrderItem

class OrderListAct: HHRecyclerAct<DrugListAdapter, Any>() {

    private var adapterFactory: DrugOrderViewModel? = null

    override fun initViews() {
        super.initViews()
        setupDecoration()
        disableRefresh()
    }

    override fun initData() {
        super.initData()
        adapterFactory = DrugOrderViewModel(this)
        refresh()
    }

    protected fun createDataController(): OrderListDC {
        return OrderListDC(this)
    }

    override fun createData(): Any? {
        return createDataController()
    }

    override fun onRefresh() {
        // The cast relies on createData having returned an OrderListDC.
        val listDC = data as OrderListDC
        listDC.getList(object : HHDataControllerListener {
            override fun onResult(success: Boolean, error: String?) {
                if (success) showList() else showErrorView(error)
            }
        })
    }

    override fun onItemClick(position: Int) {
        val item: DrugOrderItem? = (adapter as DrugListAdapter?)?.getItem(position)
        // The subtitle is used as the order id; a missing item or null subtitle returns, and an
        // empty id opens nothing.
        val id = item?.subtitle ?: return
        if (!TextUtils.isEmpty(id)) IntentRouter.openOrderDetail(this, id)
    }

    private fun showList() {
        val list = (data as OrderListDC).mData
        // Only a non-null empty list shows the empty status; a null list gives false here and
        // still goes on to build an adapter.
        if (list.list?.isEmpty() == true) {
            showStatus(R.drawable.hp_order_list_empty_icon, "您还没有相关订单~")
            return
        }
        // Returns no adapter if initData has not yet created the factory.
        val adapter = adapterFactory?.createAdapter((data as OrderListDC).mData)
        // 添加空白头部
        adapter?.addHeaderView(LayoutInflater.from(this).inflate(R.layout.hp_empty_header_layout,
            recyclerView.parent as? ViewGroup, false))
        // The header is inflated with the recycler's parent only for layout parameters and is not
        // attached to it.
        setAdapter(adapter)
    }
}
