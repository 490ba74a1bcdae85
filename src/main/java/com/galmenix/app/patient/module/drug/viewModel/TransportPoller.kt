/*
 * Polls an order's transport status every five seconds and exposes it as an OrderStateViewModel.
 * fetchTransport stores the order id, arms the loop and makes the first request through
 * OrderTransportDC. If that request succeeds and shouldPoll holds, pollRunnable is posted on the
 * handler, and each later success refreshes the view and reposts it. The chain ends when a request
 * fails, the transport stops being pending, or stopTransportLoop clears looping and removes the
 * pending runnable. createTransportView builds the view from whatever data was last fetched.
 */
package com.galmenix.app.patient.module.drug.viewModel

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.app.athena.R
import com.galmenix.app.patient.common.HandlerProvider
import com.galmenix.app.patient.module.drug.data.LogisticsList
import com.galmenix.app.patient.module.drug.data.OrderTransportDC
import com.galmenix.app.patient.module.drug.widget.OrderStateViewModel
import com.orhanobut.logger.Logger

class TransportPoller(val context: Context) {
    private val handler: Handler by lazy { HandlerProvider.getHandler(context) }
    private val transportDc: OrderTransportDC by lazy { newTransportDc() }
    /**
     * Delay between one poll response and the next request, in milliseconds.
     */
    private val pollIntervalMs = 5000L
    private var orderId: String? = null
    private var transportView: OrderStateViewModel? = null
    /**
     * Checked after every poll response, so a request already in flight when stopTransportLoop
     * runs does not repost the runnable.
     */
    private var looping = false
    var onStart: (() -> Unit)? = null
    var onStop: (() -> Unit)? = null

    fun fetchTransport(orderId: String) {
        this.orderId = orderId
        looping = true
        transportDc.getTransport(orderId, object : HHDataControllerListener {
            override fun onResult(success: Boolean, info: String?) {
                // onStart fires on every first response, even a failed one; the loop starts only
                // on success.
                onStart?.invoke()
                if (success && shouldPoll()) startTransportLoop()
            }
        })
    }

    private var pollRunnable = Runnable {
        queryTransport()
    }

    private fun queryTransport() {
        // Guards the forced unwrap below; with no order id the chain simply ends without
        // reposting.
        if (TextUtils.isEmpty(orderId)) {
            return
        }
        transportDc.getTransport(orderId!!, object : HHDataControllerListener {
            override fun onResult(success: Boolean, info: String?) {
                // A failed request reposts nothing, which ends the loop.
                if (success) {
                    refreshIfReady()
                    if (shouldPoll() && looping) {
                        startTransportLoop()
                    } else {
                        Logger.d("skip loop")
                    }
                }
            }
        })
    }

    private fun startTransportLoop() {
        Logger.d("start transport loop")
        handler.postDelayed(pollRunnable, pollIntervalMs)
    }

    /**
     * Polling continues only for non-Ali data whose transport is present and not yet completed; a
     * null transport makes the last comparison false.
     */
    private fun shouldPoll(): Boolean = transportDc.mData != null && transportDc.mData.haveData() && !transportDc.mData.isAli && transportDc.mData.transport?.completed == false

    fun stopTransportLoop() {
        try {
            Logger.d(" release transport loop")
            looping = false
            handler.removeCallbacks(pollRunnable)
        } catch (e: Exception) {
            Logger.d(e.message ?: "")
        }
    }

    fun createTransportView(): OrderStateViewModel? {
        // Each call replaces transportView with a new instance, and later refreshes update only
        // that latest one.
        transportView = OrderStateViewModel(context)
        if (transportDc.mData?.haveData() == true) {
            if (transportDc.mData.isAli) {
                //阿里走新逻辑.
                if ((transportDc.mData.transport?.data?.size ?: 0) > 1) return null
                val isGone = transportDc.mData.transport?.data?.lastOrNull()?.completed
                        ?: false
                //打开中.先让外面逻辑一直走.,折叠态.
                transportView?.loading?.set(true)
                return if (isGone) transportView else null
            }
            updateTransportView()
            return transportView
        }
        return null
    }

    /**
     * 处理中查询的刷新
     */
    private fun refreshIfReady() {
        // Ali data is never refreshed during polling.
        if (transportDc.mData?.haveData() == true && !transportDc.mData.isAli) updateTransportView()
    }

    private fun updateTransportView() {
        val data = transportDc.mData.transport
        transportView?.apply {
            // A null transport gives loading false and empty strings in the formatted title.
            loading?.set(data?.completed ?: false)
            subtitle?.set(data?.description)
            title?.set(context.getString(R.string.hp_drug_transport_title, data?.title ?: "", data?.subtitle
                    ?: ""))
        }
    }

    private fun newTransportDc(): OrderTransportDC =
            OrderTransportDC(context)


    fun getLogisticsList(): List<LogisticsList>? {
        return transportDc.mData.transport?.data
    }

}
