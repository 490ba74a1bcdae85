package com.galmenix.app.patient.module.pay.viewModel

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.alipay.sdk.app.PayTask
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.app.athena.R
import com.galmenix.app.athena.wxapi.WXPayObserver
import com.galmenix.app.patient.application.CommonUtils
import com.galmenix.app.patient.module.pay.data.PayData
import com.galmenix.app.patient.module.pay.helper.PayType
import com.galmenix.app.patient.module.pay.lib.LibsParam
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Asks the server for a pay order, hands it to the pay library of the chosen way, and reports
 * success only when the server confirms the order as paid.
 */
class PayEngine(private val activity: Activity, private val onPayResult: OnPayResult) {
    private val payData = PayData(activity)
    private var onPayCancel: OnPayCancel? = null

    interface OnPayResult {
        fun onResult(success: Boolean)
    }

    interface OnPayCancel {
        fun onCancel()
    }

    fun setOnPayCancel(listener: OnPayCancel?) {
        onPayCancel = listener
    }

    fun getPayData(): PayData = payData

    fun getActivity(): Activity = activity

    /**
     * A null type pays by WeChat.
     */
    fun pay(productId: Long, type: PayType?) {
        val payType = type ?: PayType.WEIXIN
        payData.buyProduct(productId, payType.id.toString(), HHDataControllerListener { success, msg ->
            if (success) {
                pay(payType)
            } else {
                showToast(msg)
            }
        })
    }

    /**
     * Pays the order of the last pay request. An order without library params (a free product)
     * needs no payment and is only checked.
     */
    fun pay(type: PayType) {
        val param = payData.mData ?: return
        val lib = param.result
        when {
            lib == null -> checkPaid(param.transId)
            type == PayType.ALI -> payByAli(lib, param.transId)
            else -> payByWeixin(lib, param.transId)
        }
    }

    private fun payByWeixin(lib: LibsParam, transId: String?) {
        val api = WXAPIFactory.createWXAPI(activity, lib.appid)
        if (!api.isWXAppInstalled) {
            CommonUtils.showAlert(activity, activity.getString(R.string.hp_weixin_tips_install))
            return
        }
        api.registerApp(lib.appid)
        // WXPayEntryActivity reports only success; cancel and failure are toasted there.
        WXPayObserver.getInstance().setListener { checkPaid(transId) }
        val req = PayReq()
        req.appId = lib.appid
        req.partnerId = lib.partnerid
        req.prepayId = lib.prepayid
        req.packageValue = lib.packageValue
        req.nonceStr = lib.noncestr
        req.timeStamp = lib.timestamp
        req.sign = lib.sign
        api.sendReq(req)
    }

    private fun payByAli(lib: LibsParam, transId: String?) {
        // PayTask blocks until the user leaves the cashier, so it runs off the main thread.
        Thread {
            val result = PayTask(activity).payV2(lib.orderInfo, true)
            Handler(Looper.getMainLooper()).post {
                when (result["resultStatus"]) {
                    "9000" -> checkPaid(transId)
                    "6001" -> onPayCancel?.onCancel()
                    else -> onPayResult.onResult(false)
                }
            }
        }.start()
    }

    private fun checkPaid(transId: String?) {
        if (transId == null) {
            onPayResult.onResult(false)
            return
        }
        payData.checkPaySuccess(transId) { result -> onPayResult.onResult(result != null) }
    }

    private fun showToast(msg: String?) {
        if (TextUtils.isEmpty(msg)) return
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    fun release() {
        WXPayObserver.getInstance().clearListener()
        payData.setCheckListener(null)
    }
}
