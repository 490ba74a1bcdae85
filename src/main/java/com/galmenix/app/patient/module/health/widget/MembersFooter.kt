/*
 * Shows a fixed list of five rows in a vertical RecyclerView, with a divider between rows.
 * MFooterAdapter draws each row from hp_members_footer_item. The list is filled once at
 * construction through refreshData.
 */
package com.galmenix.app.patient.module.health.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmenix.android.uikit.UiUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.RecyclerBaseBinding2

class MembersFooter(context: Context) : FrameLayout(context) {

    private var binding: RecyclerBaseBinding2? = null
    private var adapter: MFooterAdapter? = null

    init {
        initView()
    }

    private fun initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.hp_members_add_layout, this, false)
        addView(binding?.root)
        binding?.recycler?.layoutManager = LinearLayoutManager(context)
        binding?.recycler?.addItemDecoration(UiUtils.createHorizontalDivider(context, 0, 1))
        refreshData()
    }

    fun refreshData() {
        val datas = listOf("1", "2", "3", "4", "5")
        // The adapter is built and attached only on the first call; later calls replace its data
        // with the same five items.
        if (adapter == null) {
            adapter = MFooterAdapter(R.layout.hp_members_footer_item, datas)
            binding?.recycler?.adapter = adapter
        } else {
            adapter?.setNewData(datas)
        }
    }
}
