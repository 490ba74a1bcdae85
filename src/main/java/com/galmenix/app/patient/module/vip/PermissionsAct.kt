/*
 * Lists the VIP product descriptions stored on the cached user, below a fixed header, with refresh
 * turned off. The adapter is built once in initData from UserCache and not reloaded. Tapping an
 * item that carries a link opens its URL in a web page.
 */
package com.galmenix.app.patient.module.vip

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.common.collect.Lists
import com.galmenix.android.uikit.HHRecyclerAct
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.module.user.data.UserCache
import com.galmenix.app.patient.module.vip.adapter.VipAdapter
import com.galmenix.app.patient.module.vip.entity.ProductDes
import com.galmenix.app.patient.module.vip.viewModel.ProductDesViewModel

class PermissionsAct : HHRecyclerAct<VipAdapter, Any>() {

    override fun initViews() {
        super.initViews()
        // onRefresh is empty as well, so the list only changes when the screen is recreated.
        disableRefresh()
    }

    override fun initData() {
        super.initData()
        setupAdapter()
    }

    override fun createData(): Any {
        return Any()
    }

    private fun setupAdapter() {
        val vipCards = getVipCards()
        val adapter = VipAdapter(vipCards)
        val inflater = LayoutInflater.from(this)
        // Inflating against the RecyclerView's parent without attaching lets the header's layout
        // params resolve.
        val parent = recyclerView.parent as ViewGroup
        adapter.apply {
            addHeaderView(inflater.inflate(R.layout.hp_vip_permissions_header, parent, false))
        }
        setAdapter(adapter)
    }

    override fun onItemClick(position: Int) {
        // Items that are not ProductDesViewModel, or that have no link, do nothing on click.
        val vipCard = adapter?.getItem(position) as? ProductDesViewModel
        if (null != vipCard && vipCard.hasLink()) {
            IntentRouter.openWebUrl(this, vipCard.url)
        }
    }

    fun getVipCards(): List<ProductDesViewModel> {
        val vipCards =
            UserCache.getUser(this)?.product?.productDetail?.toViewModels()
        // No cached user, product or detail list gives an empty list instead of null.
        return vipCards ?: Lists.newArrayList()
    }

    private fun List<ProductDes>.toViewModels(): List<ProductDesViewModel> {
        return map { item -> ProductDesViewModel(item) }
    }

    override fun onRefresh() {
    }
}
