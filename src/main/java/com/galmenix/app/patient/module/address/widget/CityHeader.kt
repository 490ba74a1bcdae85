/*
 * Shows hot cities in a four-column vertical staggered grid with item spacing and forwards taps to
 * a callback. The grid has no adapter or callback until bindAdapter supplies both.
 */
package com.galmenix.app.patient.module.address.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.AbstractRecyclerBinding
import com.galmenix.app.patient.module.address.adapter.HotAdapter
import com.galmenix.app.patient.module.address.viewModel.CityInfo

class CityHeader : FrameLayout {
    private var binding: AbstractRecyclerBinding? = null
    private var onSelect: ((CityInfo?) -> Unit?)? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    private fun initView() {
        // attachToRoot is false, so the view is added once by addView below, with the XML layout
        // params fitted to this FrameLayout.
        val binding = DataBindingUtil.inflate<AbstractRecyclerBinding>(
            LayoutInflater.from(context),
            R.layout.hp_city_hots_layout, this, false
        )
        addView(binding.root)
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(
            4, StaggeredGridLayoutManager.VERTICAL
        )
        binding.recyclerView.addItemDecoration(ItemSpacingDecoration(context))
        binding.recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(
                baseQuickAdapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The item comes from whatever adapter bindAdapter attached.
                val item = baseQuickAdapter.getItem(position)
                // items that are not a CityInfo are passed on as null
                val info = item as? CityInfo
                onSelect?.let {
                    it(info)
                }
            }
        })
        this.binding = binding
    }

    /**
     * Calling this again replaces both the adapter and the callback.
     */
    fun bindAdapter(adapter: HotAdapter, onSelect: (c: CityInfo?) -> Unit?) {
        this.binding?.recyclerView?.adapter = adapter
        this.onSelect = onSelect
    }
}
