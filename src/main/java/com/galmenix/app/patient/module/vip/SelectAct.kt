/*
 * Screen for choosing a VIP card and a pay way. onCreate binds the layout, sets up the pay ways
 * with the first one selected, creates VipViewModel, then loads cards through VipDC using the
 * intent's "id". A successful load binds at most the first two card view models from bindDetail to
 * the two card views, and a failure with a message shows an error status whose click retries.
 * Members see a different confirm button label, and the view model is released in onDestroy.
 */
package com.galmenix.app.patient.module.vip

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.uikit.HHBindActivity
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.VipBindingBase
import com.galmenix.app.patient.module.pay.helper.PayWaysFactory
import com.galmenix.app.patient.module.pay.widget.ways.OnSelectWay
import com.galmenix.app.patient.module.pay.widget.ways.WayItem
import com.galmenix.app.patient.module.user.data.UserCache
import com.galmenix.app.patient.module.vip.data.VipDC
import com.galmenix.app.patient.module.vip.viewModel.VipViewModel
import com.galmenix.app.patient.module.vip.widget.CardViewModel

class SelectAct : HHBindActivity() {
    private lateinit var binding: VipBindingBase
    private lateinit var vipDC: VipDC
    /**
     * Assigned only after setupPayWays, which is why the pay-way callback checks that it is
     * initialized.
     */
    private lateinit var viewModel: VipViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_vip_select_card_layout
        )
        setupToolbar(binding.includedBinding.toolbar)
        setupPayWays()
        viewModel = VipViewModel(this)
        binding.setViewModel(viewModel)
        loadData()
        if (UserCache.isMember(this)) {
            binding.confirmButton.setText(R.string.hp_vip_exp_btn)
        }
    }

    private fun setupPayWays() {
        binding.payWays.apply {
            setWays(PayWaysFactory.allWays(this@SelectAct), object : OnSelectWay {
                override fun onSelect(way: WayItem?) {
                    // The first way may be selected before the view model exists
                    if (::viewModel.isInitialized) {
                        viewModel.setPayWaySelected(way)
                    }
                }
            })
            // Selects the first pay way. The view model picks up pay-way selection only when the
            // callback fires after it exists.
            selectWay(0)
        }
    }

    private fun loadData() {
        binding.progressLayout.showLoading()
        // Created once, so a retry from the error status reuses the same controller and id.
        if (!::vipDC.isInitialized) {
            // A missing "id" extra becomes 0.
            vipDC = VipDC(this, intent.getIntExtra("id", 0))
        }
        vipDC.getList(object : HHDataControllerListener {
            override fun onResult(result: Boolean, msg: String?) {
                if (result) {
                    renderCards()
                } else {
                    showError(msg)
                }
            }
        })
    }

    private fun showError(msg: String?) {
        // An empty message returns early, leaving the loading state on screen.
        if (TextUtils.isEmpty(msg)) {
            return
        }
        binding.progressLayout.showStatus(R.drawable.hh_loading_error, msg, View.OnClickListener { loadData() })
    }

    private fun renderCards() {
        binding.progressLayout.showContent()
        // bindDetail may return null or fewer than two items. getOrNull then passes null, so one
        // result binds the first card and bind(null) to the second.
        val productCardViewModels: List<CardViewModel>? = viewModel.bindDetail(vipDC.mData)
        binding.apply {
            productCardFirst.bind(productCardViewModels?.getOrNull(0))
            productCardSecond.bind(productCardViewModels?.getOrNull(1))
        }
    }

    override fun onDestroy() {
        // The view model is released before the activity's own teardown in super.onDestroy.
        viewModel.release()
        super.onDestroy()
    }
}
