/*
 * Shows one drug order's detail in the recycler supplied by HHRecyclerAct, with pull refresh
 * disabled. initData builds a DrugIntentViewModel from the intent and calls refresh, which reaches
 * onRefresh and requestDetail. The result callback binds the list, shows content and shows or
 * hides the bottom bar, or shows an error view.
 */
package com.galmenix.app.patient.module.drug

import android.view.View
import android.widget.Button
import com.galmenix.android.uikit.HHRecyclerAct
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.drug.adapter.OrderDrugAdapter
import com.galmenix.app.patient.module.drug.data.OrderDetailDC
import com.galmenix.app.patient.module.drug.viewModel.DrugIntentViewModel

class OrderDetailAct : HHRecyclerAct<OrderDrugAdapter, Any>() {

    private var viewModel: DrugIntentViewModel? = null
    private var bottomLayout: View? = null

    override fun initViews() {
        super.initViews()
        setupDecoration()
        disableRefresh()
        bottomLayout = findViewById(R.id.hp_bottom_layout)
        // The button may be absent from the layout; the listener reads viewModel at click time, so
        // clicks before initData do nothing.
        findViewById<Button>(R.id.hp_logistics_btn)?.setOnClickListener {
            viewModel?.showLogisticsDialog()
        }

    }

    override fun initData() {
        super.initData()
        viewModel = DrugIntentViewModel(this, intent)
        viewModel?.setResultCallback { success, error ->
            if (success) {
                viewModel?.bindList(recyclerView)
                statusLayout?.showContent()
                // The bottom bar is visible only when the view model's loading-visible flag is
                // true; a false or missing flag hides it.
                if (viewModel?.getLoadingVisible()?.get() == true) bottomLayout?.visibility = View.VISIBLE else bottomLayout?.visibility = View.GONE
            } else showErrorView(error ?: "")
        }
        refresh()
    }

    override fun onPause() {
        super.onPause()
        viewModel?.showDrugDialog()
    }

    override fun onRefresh() {
        viewModel?.requestDetail()
    }

    override fun onItemClick(position: Int) {
        //no response
    }

    protected fun createDataController(): OrderDetailDC {
        return OrderDetailDC(this)
    }

    /**
     * The OrderDetailDC is handed to the base class as its data object; the detail itself is
     * loaded through the view model.
     */
    override fun createData(): Any? = createDataController()
    override fun getLayoutId(): Int = R.layout.activity_drug_order_detail_layout
}
