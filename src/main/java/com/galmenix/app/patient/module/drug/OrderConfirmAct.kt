/*
 * Shows a drug order for confirmation and payment. onCreate binds the layout, sets up the toolbar,
 * the recycler, item-toggle clicks and an address listener, then builds a DrugOrderViewModel from
 * the launching intent and starts loading. The view model reports every request through one result
 * callback. On success the list is filled and the pay button is restyled; on failure an error view
 * appears whose retry loads again. The address listener is held statically by SelectDialogManager,
 * so it is cleared in onDestroy.
 */
package com.galmenix.app.patient.module.drug

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.galmenix.android.uikit.HHBindActivity
import com.galmenix.android.uikit.UiUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.DrugOrderBindingBase
import com.galmenix.app.patient.module.address.widget.SelectDialogManager
import com.galmenix.app.patient.module.drug.viewModel.DrugOrderViewModel

class OrderConfirmAct: HHBindActivity() {

    private var binding: DrugOrderBindingBase? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_drug_order_confirm_layout)
        val tb = binding?.toolbarLayout?.toolbar
        setupToolbar(tb)
        UiUtils.setupRecyclerView(this, binding?.recycler)
        bindItemClicks()
        addAddressCallback()
        binding?.viewModel = DrugOrderViewModel(this, intent)
        // Set before loadOrder so the first response reaches bindContent or showError; a null
        // error message is shown as an empty string.
        binding?.viewModel?.setResultCallback { success, error ->
            if (success) bindContent() else showError(error ?: "")
        }
        loadOrder()
    }

    private fun addAddressCallback() {
        SelectDialogManager.setListener { address ->
            binding?.viewModel?.updateAddress(address)
        }
    }

    private fun bindContent() {
        binding?.statusLayout?.showContent()
        binding?.viewModel?.bindList(binding?.recycler)
        // A missing view model counts as not completed; only a true result switches the title to
        // the order-detail title.
        val completed = binding?.viewModel?.tryCompletePayment() ?: false
        if (completed) title = getString(R.string.hp_drug_order_detail_title)
        // The white style is used when the view model reports any unavailable item, otherwise the
        // blue style; either way the padding and background are overwritten on each bind.
        if (binding?.viewModel?.hasUnavailableItem() == true) applySubmitWhiteStyle() else applySubmitBlueStyle()
    }

    /// 提交按钮白底样式
    private fun applySubmitWhiteStyle() {
        val payButton = binding?.payButton
        // Only horizontal padding is set, using dp_10, while the blue style uses the submit-button
        // margin dimension.
        val radius = resources.getDimensionPixelSize(R.dimen.dp_10)
        payButton?.setPadding(radius, 0, radius, 0)
        payButton?.setBackgroundResource(R.drawable.hp_drug_submit_btn_white_bg)
        // 按状态切换文字颜色
        payButton?.setTextColor(ContextCompat.getColorStateList(this, R.drawable.hp_drug_submit_white_bg_font))
    }

    /// 提交按钮蓝底样式
    private fun applySubmitBlueStyle() {
        val payButton = binding?.payButton
        val margin = resources.getDimensionPixelSize(R.dimen.hp_drug_submit_btn_margin)
        payButton?.setPadding(margin, 0, margin, 0)
        payButton?.setBackgroundResource(R.drawable.hp_blue_btn_no_radius)
        payButton?.setTextColor(ContextCompat.getColor(this, android.R.color.white))
    }

    private fun showError(error: String) {
        binding?.statusLayout?.showError(R.drawable.hh_loading_error, error) {
            loadOrder()
        }
    }

    private fun bindItemClicks() {
        binding?.recycler?.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val model = binding?.viewModel
                // The adapter is redrawn only when toggleItemAt reports a change, and then the
                // whole data set is refreshed rather than the one row.
                val updated = model?.toggleItemAt(position) ?: false
                if (updated && adapter != null) adapter.notifyDataSetChanged()
            }
        })
    }

    private fun loadOrder() {
        binding?.statusLayout?.showLoading()
        binding?.viewModel?.requestDetail()
    }

    override fun onPause() {
        super.onPause()
        // Every pause of this screen asks the view model to show its drug dialog.
        binding?.viewModel?.showDrugDialog()
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so the static manager stops calling into this activity's
        // binding.
        SelectDialogManager.clearListener()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code -1001 triggers a reload; the request code and any returned data are
        // ignored.
        if (resultCode == -1001) reloadOrder()
    }

    private fun reloadOrder() {
        binding?.statusLayout?.showLoading()
        // Same loading indicator as loadOrder, but the view model is asked for its silent detail
        // request.
        binding?.viewModel?.requestDetailSilently()
    }
}
