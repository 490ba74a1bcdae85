/*
 * Screen for paying for goods. It inflates the pay layout, builds a GoodsPayViewModel from the
 * launching intent, and fills the pay-ways view with every way from PayWaysFactory. Choosing a way
 * passes its id to setPayTypeById, and the first way is selected at once. The view model's engine
 * is released when the screen is destroyed.
 */
package com.galmenix.app.patient.module.pay

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.galmenix.android.uikit.HHBindActivity
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.PayBindingBase
import com.galmenix.app.patient.module.pay.helper.PayWaysFactory
import com.galmenix.app.patient.module.pay.viewModel.GoodsPayViewModel
import com.galmenix.app.patient.module.pay.widget.ways.OnSelectWay
import com.galmenix.app.patient.module.pay.widget.ways.WayItem

class GoodsPayAct : HHBindActivity() {

    private var viewModel: GoodsPayViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: PayBindingBase =
            DataBindingUtil.setContentView(this, R.layout.activity_pay_for_goods_layout)
        setupToolbar(binding.toolbarBinding.toolbar)
        // Created before setWays and selectWay so that the selection callback finds a view model;
        // while viewModel is null, a selection is dropped.
        viewModel = GoodsPayViewModel(this, intent)
        binding.payWaysView.setWays(
            PayWaysFactory.allWays(applicationContext),
            object : OnSelectWay {
                override fun onSelect(payWay: WayItem) {
                    viewModel?.setPayTypeById(payWay.id)
                }

            })
        binding.payWaysView.selectWay(0)
        binding.setViewModel(viewModel)
    }

    override fun onDestroy() {
        // Releases the engine before the base class tears the activity down.
        viewModel?.releaseEngine()
        super.onDestroy()
    }
}
