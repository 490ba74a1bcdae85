/*
 * Shares a bitmap to WeChat. The API handle is built once when the object is constructed. Each
 * shareBitmap call then checks that the app is installed, writes the image to a file and sends the
 * request.
 */
package com.galmenix.app.patient.module.share

import android.content.Context
import android.graphics.Bitmap

import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.CommonUtils
import com.galmenix.app.patient.uikit.HPViewModel
import com.orhanobut.logger.Logger
import com.tencent.mm.opensdk.openapi.IWXAPI

class ShareViewModel(context: Context) : HPViewModel(context) {
    private val shareDC = ShareDC(context)
    private var wxApi: IWXAPI? = null

    init {
        wxApi = WeChatHelper.createWxApi(context)
    }

    fun shareBitmap(bitmap: Bitmap) {
        wxApi?.let {
            // If WeChat is not installed, an alert is shown and the method returns before anything
            // is saved or sent.
            if (!it.isWXAppInstalled) {
                CommonUtils.showAlert(context, context.getString(R.string.hp_weixin_tips_install))
                return
            }
        }
        Logger.d("do share bitmap")
        val request = WeChatHelper.createImageRequest(context, bitmap)
        wxApi?.sendReq(request)
    }
}
