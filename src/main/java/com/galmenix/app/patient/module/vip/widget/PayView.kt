/*
 * Pay method picker: it inflates hp_vip_pay_layout into itself, fills payWays with every pay way,
 * preselects the first, and forwards the way id of each selection to the bound PayChoiceViewModel
 * through notifyPayType.
 */
package com.galmenix.app.patient.module.vip.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.PayWaysBinding
import com.galmenix.app.patient.module.pay.helper.PayWaysFactory
import com.galmenix.app.patient.module.pay.widget.ways.OnSelectWay
import com.galmenix.app.patient.module.pay.widget.ways.WayItem

class PayView(context: Context, attrs: AttributeSet): FrameLayout(context, attrs) {
    private var binding: PayWaysBinding? = null

    init {
        initView()
    }

    private fun initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.hp_vip_pay_layout, this, true)
        setPayWays(false)
    }

    /**
     * Until this runs, payModel is null, so selections made earlier reach no view model, including
     * any selection that the preselection in init triggers.
     */
    fun setViewModel(vm: PayChoiceViewModel) {
        binding?.payModel = vm
    }

    /**
     * onlyWX picks PayWaysFactory.wechatWays instead of allWays; init passes false.
     */
    private fun setPayWays(onlyWX: Boolean) {
        val ways = if (onlyWX) PayWaysFactory.wechatWays(context) else PayWaysFactory.allWays(context)
        binding?.payWays?.setWays(ways, object : OnSelectWay {
            override fun onSelect(way: WayItem) {
                binding?.payModel?.notifyPayType(way.id)
            }
        })
        binding?.payWays?.selectWay(0)
    }
}
