/*
 * Screen listing ways to buy drugs, each tied to an app package. On the first resume it asks the
 * WaysDC from createData for the list. When the list arrives, it builds a WaysAdapter with a
 * header chosen by the BUY_DRUG extra and an empty footer. Tapping a row launches that app, or
 * opens the market when no launch intent exists. Refresh does nothing.
 */
package com.galmenix.app.patient.module.drug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galmenix.android.uikit.HHRecyclerAct
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.CommonUtils
import com.galmenix.app.patient.module.card.viewModel.DrugInfo
import com.galmenix.app.patient.uikit.widget.DrugView

class DrugBuyWaysAct : HHRecyclerAct<WaysAdapter, Any>() {
    /**
     * Set after the first onResume, so returning to the screen does not fetch again.
     */
    private var loaded = false

    override fun createData(): Any? {
        return createController()
    }

    protected fun createController(): WaysDC {
        return WaysDC(this)
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) loadWays()
        loaded = true
    }

    /**
     * The cast holds because createData returns a WaysDC.
     */
    private fun loadWays() {
        (data as WaysDC).getWays { showWays(it) }
    }

    private fun showWays(items: List<DrugWayItem>) {
        val adapter = WaysAdapter(items)
        // If BUY_DRUG is true, the screen shows the failure title and the cannot-buy header.
        // Otherwise it shows a header listing the drugs passed in DRUG.
        if (intent.getBooleanExtra("BUY_DRUG", false)) {
            setTitle(getString(R.string.hp_drugs_buy_fail_title))
            adapter.setHeaderView(createCannotBuyHeader())
        } else {
            adapter.setHeaderView(createDrugHeader())
        }
        adapter.setFooterView(createEmptyFooter())
        setAdapter(adapter)
    }

    override fun onRefresh() = Unit

    override fun onItemClick(position: Int) {
        // Positions out of range give null and end the tap. Rows without a package name do
        // nothing.
        val item = (adapter as WaysAdapter?)?.data?.getOrNull(position)
        item ?: return
        if (item.hasPackageName()) {
            val intent = packageManager.getLaunchIntentForPackage(item.packageName ?: "")
            if (intent != null) {
                startActivity(intent)
            } else {
                CommonUtils.openMarket(this, item.packageName)
            }
        }
    }

    private fun createDrugHeader(): View {
        val drug =
            intent.getSerializableExtra("DRUG") as? ArrayList<DrugInfo>
        val inflater = LayoutInflater.from(this)
        // The parent is passed only to build layout params. Attach is false because the adapter
        // places the view.
        val root = recyclerView.parent as ViewGroup
        val view = inflater.inflate(R.layout.hp_drugs_detail_header_layout, root, false)
        val drugView = view.findViewById<DrugView>(R.id.drugs)
        drugView?.setDrugsHidingLastDivider(drug)
        return view
    }

    private fun createCannotBuyHeader(): View {
        val inflater = LayoutInflater.from(this)
        val root = recyclerView.parent as ViewGroup
        return inflater.inflate(R.layout.hp_drugs_detail_cannot_buy_layout, root, false)
    }

    private fun createEmptyFooter(): View {
        val inflater = LayoutInflater.from(this)
        val root = recyclerView.parent as ViewGroup
        return inflater.inflate(R.layout.hp_drugs_empty_footer, root, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_drug_buy_ways
    }
}
