/*
 * Drives a drug-order screen: it loads an order's detail through OrderDetailDC, turns its drug
 * entries into item view models in a RecyclerView, and adds a header for the address and transport
 * state and a footer for the price breakdown. It also exposes observable flags and texts for data
 * binding. requestDetail and requestDetailSilently both report through the shared dataListener,
 * which stores the result and then either starts transport fetching for paid orders or passes it
 * on to resultCallback. bindList reads the loaded detail, so it only builds a list once detail
 * data exists. Paying needs a positive address id and passes a one-time unavailable-item warning
 * and a tips prompt before choosing paid or free checkout.
 */
package com.galmenix.app.patient.module.drug.viewModel

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.RecyclerView
import com.google.common.collect.ImmutableMap
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.sdk.module.address.entity.HAddress
import com.galmenix.android.sdk.utils.HHDateUtils
import com.galmenix.android.sdk.utils.HHStringUtils
import com.galmenix.android.uikit.UiUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.CommonUtils
import com.galmenix.app.patient.binding.DrugBindingBase
import com.galmenix.app.patient.binding.DrugPayBindingBase
import com.galmenix.app.patient.binding.OrderBindingBase
import com.galmenix.app.patient.common.text.TextSpanHelper
import com.galmenix.app.patient.medicRecords.entity.MedicationStatus
import com.galmenix.app.patient.module.address.AddressSelector
import com.galmenix.app.patient.module.drug.adapter.OrderDrugAdapter
import com.galmenix.app.patient.module.drug.data.OrderDetailDC
import com.galmenix.app.patient.module.drug.widget.AddressInfo
import com.galmenix.app.patient.module.drug.widget.OrderAddressView
import com.galmenix.app.patient.module.drug.widget.WebDialogLauncher
import com.galmenix.app.patient.module.family.viewModel.CallViewModel
import com.galmenix.app.patient.module.logistics.adapter.LogisticsItem
import com.galmenix.app.patient.module.logistics.dialog.LogisticsInfoDialog
import com.galmenix.app.patient.module.pay.GoodsPayAct
import com.galmenix.app.patient.module.pay.PayResultNavigator
import com.galmenix.app.patient.module.pay.data.PayData
import com.galmenix.app.patient.module.pay.viewModel.PayReporter
import com.galmenix.app.patient.module.user.data.UserCache
import com.galmenix.app.patient.uikit.HPViewModel
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

open class DrugOrderViewModel(
    private val activity: Activity,
    aIntent: Intent
) : HPViewModel(activity) {

    /**
     * Last result seen by dataListener. finishOrSendResult and the poller's onStart replay it to
     * resultCallback.
     */
    private var success = false
    private var errorMessage: String? = null
    private var drugItems: List<DrugItemViewModel>? = null
    private var orderDetail: OrderDetailDC? = null
    /**
     * Limits the unavailable-items dialog to one showing per view model. After that, pay clicks go
     * straight on to the tips step.
     */
    private var tipsShownCount = 0
    /**
     * Receives (succeeded, message) from detail loads, item status changes and address changes.
     * While it is null those results are dropped.
     */
    private var resultCallback: ((Boolean, String?) -> Unit)? = null
    private var addressView: OrderAddressView? = null
    /**
     * Zero or less means no delivery address is set, and PayClickListener then asks the user to
     * add one instead of paying.
     */
    private var addressId = 0L
    /**
     * Starts true, so the loading state shows until bindList has built the list.
     */
    private val loadingVisible = ObservableBoolean(true)
    private val noSelection = ObservableBoolean(false)
    private val invalidState = ObservableBoolean(false)
    private val countInfo = ObservableField<Spanned>()
    private val priceText = ObservableField<SpannableString?>()
    /**
     * bindList replaces this with the free-pay label when the order has nothing to pay.
     */
    private val payButtonText =
        ObservableField<String>(activity.getString(R.string.hp_drug_pay_confirm_btn))
    private val payClickListener: View.OnClickListener = PayClickListener()
    private val callClickListener = View.OnClickListener {
        if (!UiUtils.isFastDoubleClick()) {
            callViewModel.startCall()
        }
    }
    /**
     * Both the poller and the call view model are created on first use only, so building this view
     * model does not construct them.
     */
    private val drugDialogLazy = lazy { createOrderDialog() }
    private val callViewModelLazy = lazy { createCallViewModel() }
    /**
     * Stays empty when the intent has no order_id. In that case finishOrSendResult reports
     * directly and skips transport fetching.
     */
    private var orderId: String = ""

    init {
        orderId = aIntent.getStringExtra("order_id") ?: ""
    }

    private val dataListener: HHDataControllerListener =
        object : HHDataControllerListener {
            // Stores the result before branching, so the later callbacks from finishOrSendResult
            // or the poller see this load's outcome.
            override fun onResult(succeeded: Boolean, msg: String?) {
                success = succeeded
                errorMessage = msg
                // isPaid reads the detail that was just loaded, so a paid order fetches transport
                // before anything is reported.
                if (isPaid()) {
                    finishOrSendResult()
                } else {
                    resultCallback?.invoke(success, errorMessage)
                }
            }
        }

    fun getLoadingVisible(): ObservableBoolean {
        return loadingVisible
    }

    fun getNoSelection(): ObservableBoolean {
        return noSelection
    }

    fun getInvalidState(): ObservableBoolean {
        return invalidState
    }

    fun getCountInfo(): ObservableField<Spanned> {
        return countInfo
    }

    fun getPriceText(): ObservableField<SpannableString?> {
        return priceText
    }

    fun getPayClickListener(): View.OnClickListener {
        return payClickListener
    }

    fun getCallClickListener(): View.OnClickListener {
        return callClickListener
    }

    fun setResultCallback(callback: ((Boolean, String?) -> Unit)?) {
        this.resultCallback = callback
    }

    fun getResultCallback(): ((Boolean, String?) -> Unit)? = resultCallback

    private val callViewModel: CallViewModel
        get() = callViewModelLazy.value

    private val drugDialog: TransportPoller
        get() = drugDialogLazy.value

    private inner class PayClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            if (!UiUtils.isFastDoubleClick()) {
                // Checks run in order: a missing address first, then the one-time unavailable
                // warning, which uses up this click. Only then does the tips prompt run, and its
                // callback picks paid or free checkout.
                if (addressId <= 0) {
                    showAddAddressDialog()
                } else if (!showCannotSendTips()) {
                    DrugOrderTipsHelper.showOrderTipsOnce(mContext) {
                        if (hasPayMoney()) {
                            goToPay()
                        } else {
                            payForFree()
                        }
                    }
                }
            }
        }
    }

    private fun showAddAddressDialog() {
        try {
            QMUIDialog.MessageDialogBuilder(mContext)
                .setMessage(R.string.hp_drug_order_add_address_tips)
                .addAction(
                    R.string.hp_cancel
                ) { dialog: QMUIDialog, index: Int ->
                    dialog.dismiss()
                }.addAction(
                    R.string.hp_address_list_create_title
                ) { dialog: QMUIDialog, index: Int ->
                    dialog.dismiss()
                    AddressSelector.show(mContext, addressId)
                }.show()
        } catch (e: Exception) {
            Logger.d(e.toString())
        }
    }

    /**
     * Returns true only the first time an unavailable item exists, so that click shows the warning
     * and stops. A second click returns false and proceeds. A dialog error is logged, but the
     * warning still counts as shown.
     */
    private fun showCannotSendTips(): Boolean {
        if (hasUnavailableItem() && tipsShownCount < 1) {
            try {
                tipsShownCount = 1
                QMUIDialog.MessageDialogBuilder(mContext)
                    .setMessage(R.string.hp_drug_order_can_not_send_tips)
                    .addAction(R.string.hp_know) { dialog: QMUIDialog, _: Int ->
                        dialog.dismiss()
                    }
                    .show()
            } catch (e: Exception) {
                Logger.d(e.toString())
            }
            return true
        }
        return false
    }

    /**
     * An item counts as unavailable when its isVisible is false. With no items loaded, the result
     * is false.
     */
    fun hasUnavailableItem(): Boolean {
        return drugItems?.any { !it.isVisible } ?: false
    }

    /**
     * Rebuilds drugItems from the loaded detail each time, so selection state starts from whatever
     * DrugItemMapper produces. If the detail has no drug list, no adapter is set, but the flags
     * and price text are still updated.
     */
    fun bindList(view: RecyclerView?) {
        val user = UserCache.getUser(mContext)
        val haveDrugPermission = user?.haveDrugPermission() ?: false
        val famOrderDrugs = getOrderDetail()?.mData?.famOrderDrug?.famOrderDrugInfoEntityList
        val mutableList = famOrderDrugs?.map {
            DrugItemMapper.create(mContext, it, haveDrugPermission)
        }
        drugItems = mutableList
        val isPaid = isPaid()
        if (mutableList != null) {
            // The second argument is true only for unpaid orders.
            val adapter = OrderDrugAdapter(mutableList, !isPaid)
            if (isPaid) {
                adapter.addFooterView(buildDetailFooterView(view))
            } else {
                adapter.addFooterView(buildConfirmFooterView(view))
            }
            adapter.addHeaderView(buildHeaderView(view))
            view?.adapter = adapter
        }
        if (isPaid) {
            loadingVisible.set(false)
            loadingVisible.set(true)
        } else {
            // A zero or missing payMoney switches the button label to the free variant.
            if (!hasPayMoney()) {
                payButtonText.set(mContext.getString(R.string.hp_drug_pay_free))
            }
            loadingVisible.set(false)
            updatePriceInfo()
        }
        invalidState.set(hasUnavailableItem())
        updateSelectionState()
    }

    private fun updatePriceInfo() {
        // The count comes from getCount, so enabled items with counts 2 and 3 put "5" into the
        // count text.
        val text = mContext.getString(R.string.hp_drug_order_count_info_text, getCount().toString())
        countInfo.set(HHStringUtils.formatHtml(text))
        // Shows showMoney rather than payMoney. A missing value shows as 0.
        val price = (getOrderDetail()?.mData?.famOrderDrug?.showMoney ?: 0F)
        val text2 = mContext.getString(R.string.hp_drug_price, price)
        priceText.set(TextSpanHelper.createScaledSpan(text2))
    }

    private fun isPaid(): Boolean {
        // Only an isPay value of 1 counts as paid. A missing detail counts as unpaid.
        return getOrderDetail()?.mData?.famOrderDrug?.isPay == 1
    }

    private fun hasPayMoney(): Boolean {
        // Missing values count as 0, so an order without detail data is treated as free.
        return (getOrderDetail()?.mData?.famOrderDrug?.payMoney ?: 0F) > 0
    }

    /**
     * Returns true when the order is already paid, after showing a toast and notifying
     * PayReporter, so the caller can stop its own payment handling.
     */
    fun tryCompletePayment(): Boolean {
        if (isPaid()) {
            showToastText("该订单已完成支付")
            PayReporter.notifySuccess(orderId)
            return true
        }
        return false
    }

    fun requestDetail() {
        getOrderDetail()?.getDetail(orderId, dataListener)
    }

    /**
     * Same request with an extra true flag. The result goes through dataListener in the same way.
     */
    fun requestDetailSilently() {
        getOrderDetail()?.getDetail(orderId, true, dataListener)
    }

    /**
     * Only visible items can be toggled. An out-of-range index or an unavailable item returns
     * false and sends no request.
     */
    fun toggleItemAt(index: Int): Boolean {
        val item = drugItems?.getOrNull(index)
        if (item != null && item.isVisible) {
            item.isEnabled = !item.isEnabled
            updateItemStatus(item)
            updateSelectionState()
            return true
        }
        return false
    }

    /**
     * Sends the item id, the order id and the new selected or unselected status. The loading
     * indicator covers the request, and the result is forwarded to resultCallback.
     */
    private fun updateItemStatus(item: DrugItemViewModel) {
        val map = ImmutableMap.of<String, Any>(
            "id", item.medicationId,
            "orderId", orderId,
            "status",
            if (item.isEnabled) MedicationStatus.selectedStatus() else
                MedicationStatus.unselectedStatus()
        )
        showLoading()
        getOrderDetail()?.setStatus(map, object : HHDataControllerListener {
            override fun onResult(succeeded: Boolean, msg: String?) {
                hideLoading()
                resultCallback?.invoke(succeeded, msg)
            }
        })
    }

    private fun updateSelectionState() {
        // noSelection becomes true when no item is enabled, including when drugItems is null. The
        // price text is refreshed either way.
        val selectedCount = drugItems?.filter { it.isEnabled }?.size ?: 0
        noSelection.set(selectedCount <= 0)
        updatePriceInfo()
    }

    /**
     * Only reached for paid orders. With an order id, it starts fetching transport, and the
     * poller's onStart then reports the stored result.
     */
    private fun finishOrSendResult() {
        if (TextUtils.isEmpty(orderId)) {
            resultCallback?.invoke(success, errorMessage)
            return
        }
        drugDialog.fetchTransport(orderId)
    }

    /**
     * onStart replays the stored success flag and message to resultCallback. onStop does nothing.
     */
    private fun createOrderDialog(): TransportPoller {
        return TransportPoller(mContext).apply {
            onStart = { resultCallback?.invoke(success, errorMessage) }
            onStop = { }
        }
    }

    private fun createCallViewModel(): CallViewModel {
        return CallViewModel(mContext)
    }

    /**
     * Starts from buildOrderSummary and replaces its hint with the paid amount at a 0.6 scale. It
     * also sets the tag to the detail count text.
     */
    private fun buildDetailSummary(): DrugOrderSummary {
        val vm = buildOrderSummary()
        val money = getOrderDetail()?.mData?.famOrderDrug?.showMoney ?: 0F
        val priceText = mContext.getString(R.string.hp_drug_price, money)
        vm.hintText = TextSpanHelper.createScaledSpan(priceText, 0.6f)
        val text = mContext.getString(R.string.hp_order_detail_count_info, getCount().toString())
        vm.tag = text
        return vm
    }

    private fun showInsuranceHelp() {
        // Appends the current time as a query value, so each opening requests a distinct address.
        val url = "https://insurance.example/familyDoctor/yao/bxgz.html?random=" +
                System.currentTimeMillis().toString()
        WebDialogLauncher.showUrlDialog(mContext, url)
    }

    /**
     * The price extra is formatted from showMoney. Request code 100 is the value the activity
     * receives back with the pay screen's result.
     */
    private fun goToPay() {
        val intent = Intent(mContext, GoodsPayAct::class.java)
        val money = getOrderDetail()?.mData?.famOrderDrug?.showMoney ?: 0F
        val priceText = mContext.getString(R.string.hp_drug_pay_money, money)
        intent.putExtra("price", priceText)
        intent.putExtra("order_id", orderId)
        activity.startActivityForResult(intent, 100)
    }

    private fun payForFree() {
        showLoading()
        // Free checkout: on success it opens the pay result page for this order, and on failure it
        // shows the server message as a toast.
        PayData.free(mContext, orderId, object : HHDataControllerListener {
            override fun onResult(succeeded: Boolean, msg: String?) {
                hideLoading()
                if (succeeded) {
                    PayResultNavigator.openPayResult(mContext, orderId)
                } else {
                    showToast(msg)
                }
            }
        })
    }

    /**
     * More than one logistics entry shows an alert instead of the dialog. With exactly one entry,
     * only its first logistics detail is listed, and an empty list does nothing.
     */
    fun showLogisticsDialog() {
        val list = drugDialog.getLogisticsList()
        if (!list.isNullOrEmpty()) {
            if (list.size > 1) {
                CommonUtils.showAlert(mContext, mContext.getString(R.string.hp_drug_order_logistics_tips))
                return
            }
            val logisticsDetail = list[0].logistics.getOrNull(0)
            if (logisticsDetail != null) {
                val items = ArrayList<LogisticsItem>()
                if (logisticsDetail.logisticsDetailList != null) {
                    for ((index, data) in logisticsDetail.logisticsDetailList.withIndex()) {
                        val item = LogisticsItem()
                        val time = data.ocurrTimeStr ?: ""
                        item.setTime(time)
                        val desc = data.standerdDesc ?: ""
                        item.setInfo(desc)
                        // The first step gets the highlighted start icon and later steps the gray
                        // one. The final step is marked last, so a one-step list has a highlighted
                        // item that is also last.
                        if (index == 0) {
                            item.setIcon(ContextCompat.getDrawable(mContext, R.drawable.hp_logistics_icon_start))
                        } else {
                            item.setIcon(ContextCompat.getDrawable(mContext, R.drawable.hp_logistics_icon_start_gray))
                        }
                        if (index == logisticsDetail.logisticsDetailList.size - 1) {
                            item.setLast(true)
                        }
                        items.add(item)
                    }
                }
                LogisticsInfoDialog(mContext).setItems(items).create().show()
            }
        }
    }


    fun isAliPayment(): Boolean {
        val drugData = getOrderDetail()?.mData?.famOrderDrug
        return drugData?.isAli ?: false
    }

    fun showDrugDialog() {
        drugDialog.stopTransportLoop()
    }

    /**
     * Returns a minus sign for positive amounts, so 3.5 shows as "-" followed by the formatted
     * price. Zero or negative amounts get no sign.
     */
    private fun formatPriceDelta(value: Float): String {
        return if (value > 0) "-" else ""
    }

    /**
     * Creates one OrderDetailDC on first call and reuses it, so every helper reads the mData from
     * the latest request. Subclasses can override it.
     */
    open fun getOrderDetail(): OrderDetailDC? {
        if (orderDetail == null) {
            orderDetail = OrderDetailDC(mContext)
        }
        return orderDetail
    }

    /**
     * Inflated with the RecyclerView's parent for layout params but not attached to it. The
     * adapter adds the view as a footer.
     */
    open fun buildConfirmFooterView(view: RecyclerView?): View {
        val binding: DrugBindingBase = DataBindingUtil.inflate(
            LayoutInflater.from(mContext),
            R.layout.hp_drug_order_confirm_footer,
            view?.parent as? ViewGroup,
            false
        )
        binding.setViewModel(buildOrderSummary())
        return binding.root
    }

    /**
     * A null address shows the empty state and leaves addressId as it was. Otherwise addressId
     * takes the address id, and the text joins address, building and house number, with missing
     * parts as empty strings.
     */
    private fun applyAddress(address: HAddress?) {
        if (address == null) {
            addressView?.showEmptyState()
            return
        }
        addressId = address.id
        var houseNumber = address.houseNum
        houseNumber = if (TextUtils.isEmpty(houseNumber)) "" else houseNumber
        val buildingName = address.buildingName ?: ""
        val text: String =
            mContext.getString(R.string.hp_address_simple_info, address.address, buildingName, houseNumber)
        addressView?.setAddress(AddressInfo(address.name, address.phoneNum, text))
    }

    /**
     * Also sends the new id to the server, or 0 for a null address. Success goes to
     * resultCallback, and failure shows the message as a toast.
     */
    fun updateAddress(address: HAddress?) {
        applyAddress(address)
        // Runs after applyAddress; a null address keeps the empty state and clears the local id.
        if (address != null) {
            addressView?.hideEmptyState()
        } else {
            addressId = 0L
        }
        showLoading()
        getOrderDetail()?.setAddress(orderId, address?.id ?: 0L, object : HHDataControllerListener {
            override fun onResult(succeeded: Boolean, msg: String?) {
                hideLoading()
                if (succeeded) {
                    resultCallback?.invoke(succeeded, msg)
                } else {
                    showToast(msg)
                }
            }
        })
    }

    /**
     * Shows the order's saved address. Paid orders show the transport state and bottom views only
     * when the poller supplies a state item. Unpaid orders get a clickable address that opens the
     * picker with the current id.
     */
    private fun buildHeaderView(view: RecyclerView?): View {
        val binding = DataBindingUtil.inflate<OrderBindingBase>(
            LayoutInflater.from(mContext),
            R.layout.hp_drug_order_header,
            view?.parent as? ViewGroup,
            false
            )
        val defaultAddress = getOrderDetail()?.mData?.famOrderDrug?.famUserAddressEntity
        addressView = binding?.addressView
        applyAddress(defaultAddress)
        if (isPaid()) {
            val item = drugDialog.createTransportView()
            if (item != null) {
                binding?.stateView?.visibility = View.VISIBLE
                binding?.bottomView?.visibility = View.VISIBLE
                binding?.stateView?.setState(item)
            } else {
                binding?.stateView?.visibility = View.GONE
                binding?.bottomView?.visibility = View.GONE
            }
        } else {
            addressView?.setOnAddressClickListener { AddressSelector.show(mContext, addressId) }
            addressView?.showIcon()
        }
        return binding.root
    }

    private fun buildDetailFooterView(view: RecyclerView?): View {
        val binding: DrugPayBindingBase = DataBindingUtil.inflate(
            LayoutInflater.from(mContext),
            R.layout.hp_drug_order_detail_footer,
            view?.parent as? ViewGroup,
            false
        )
        binding.setViewModel(buildDetailSummary())
        // The pay time row is shown only when payTime is positive, formatted to the second.
        val payTime = getOrderDetail()?.mData?.famOrderDrug?.payTime ?: 0L
        if (payTime > 0) {
            binding.amountView.text = HHDateUtils.formatTime(payTime, "yyyy-MM-dd HH:mm:ss")
            binding.infoLayout.visibility = View.VISIBLE
        }
        // The action row and divider appear only for Ali payments.
        if (isAliPayment()) {
            binding.actionLayout.visibility = View.VISIBLE
            binding.dividerView.visibility = View.VISIBLE
        }
        return binding.root
    }

    /**
     * Fills the price breakdown from the loaded detail. Without detail, only isExpanded and the
     * click listener are set.
     */
    open fun buildOrderSummary(): DrugOrderSummary {
        val famOrderDrug = getOrderDetail()?.mData?.famOrderDrug
        val summary = DrugOrderSummary()
        if (famOrderDrug != null) {
            var text = mContext.getString(R.string.hp_drug_price, famOrderDrug.drugSumPrice)
            summary.leftText = TextSpanHelper.createScaledSpan(text)
            text = mContext.getString(R.string.hp_drug_price, famOrderDrug.transportPrice)
            summary.rightText = TextSpanHelper.createScaledSpan(text)
            var hhAccountMoney = famOrderDrug.hhAccountMoney
            // A negative account balance is shown as 0.
            if (hhAccountMoney < 0) {
                hhAccountMoney = 0F
            }
            text = mContext.getString(R.string.hp_hh_account_str, hhAccountMoney)
            summary.tip = text
            text = formatPriceDelta(famOrderDrug.hhAccountPrice) + mContext.getString(
                R.string.hp_drug_price,
                famOrderDrug.hhAccountPrice
            )
            summary.noteText = TextSpanHelper.createShortSpan(text)
            text = (formatPriceDelta(famOrderDrug.drugReducedPrice) + mContext.getString(
                R.string.hp_drug_price,
                famOrderDrug.drugReducedPrice
            ))
            summary.detailText = TextSpanHelper.createShortSpan(text)
            // isLoading carries the Ali flag, and isSelected is true only when there is a positive
            // reduction.
            summary.isLoading = famOrderDrug.isAli
            summary.isSelected = famOrderDrug.drugReducedPrice > 0
            if (famOrderDrug.isAli) {
                text = mContext.getString(R.string.hp_drug_buy_tips_ali)
            } else {
                text = mContext.getString(R.string.hp_drug_buy_tips)
            }
            summary.label = text
            // The original transport price line appears only when that field is non-null.
            if (famOrderDrug.transportOriginPrice != null) {
                summary.isVisible = true
                text = mContext.getString(R.string.hp_drug_price, famOrderDrug.transportOriginPrice)
                summary.centerText = TextSpanHelper.createScaledSpan(text)
            }
        }
        val user = UserCache.getUser(mContext)
        summary.isExpanded = user?.haveDrugPermission() ?: false
        summary.clickListener = View.OnClickListener { showInsuranceHelp() }
        return summary
    }

    /**
     * Adds counts across enabled items only, and returns 0 when no items are loaded.
     */
    open fun getCount(): Int {
        var count = 0
        drugItems?.filter { it.isEnabled }?.forEach {
            // Adds each enabled item's count; with enabled items of count 2 and 3 this gives 5.
            count += it.count
        }
        return count
    }
}
