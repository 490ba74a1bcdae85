/*
 * Builds WeChat SDK objects: createWxApi makes and registers an API handle, and createImageRequest
 * saves a bitmap to disk and wraps its path in a chat-share request.
 */
package com.galmenix.app.patient.module.share

import android.content.Context
import android.graphics.Bitmap

import com.galmenix.app.patient.common.image.BitmapSaver
import com.galmenix.app.patient.common.text.FilePathHelper
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WeChatHelper {

    fun createWxApi(context: Context): IWXAPI {
        val wxApi = WXAPIFactory.createWXAPI(context,
                "YOUR_WECHAT_APP_ID", false)
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
        return wxApi
    }

    fun createImageRequest(context: Context, bitmap: Bitmap): SendMessageToWX.Req {
        val path = FilePathHelper.getPath(context, "weixin")
        // The file must be written before the request is built, because the image object refers to
        // the picture by its path, not by the bitmap data.
        BitmapSaver.saveBitmapToFile(bitmap, path, 60)
        val image = WXImageObject()
        image.setImagePath(path)
        val media = WXMediaMessage()
        media.mediaObject = image
        val request = SendMessageToWX.Req()
        request.message = media
        // The current time in milliseconds labels the transaction so that a response can be
        // matched to its request.
        request.transaction = System.currentTimeMillis().toString()
        // Targets a chat session.
        request.scene = SendMessageToWX.Req.WXSceneSession
        return request
    }
}
