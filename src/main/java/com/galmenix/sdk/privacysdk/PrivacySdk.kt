package com.galmenix.sdk.privacysdk

import android.content.Context
import com.galmenix.sdk.privacysdk.browser.HHBrowserAct
import com.galmenix.sdk.privacysdk.config.HHProtocolRef
import com.galmenix.sdk.privacysdk.dialog.HHBaseDialog
import com.galmenix.sdk.privacysdk.dialog.HHConfirmPrivacyDialog

/**
 * 隐私协议 SDK 入口模块
 *
 * 提供隐私协议浏览器和确认对话框的统一入口。
 * 外部通过 [PrivacySdk.api] 调用对外能力。
 */
class PrivacySdk {

    /**
     * SDK 对外 API 集合
     */
    class PrivacyApi {

        /**
         * 打开隐私协议浏览器页面
         *
         * @param context 上下文
         * @param title 页面标题
         */
        fun openBrowser(context: Context, title: String?) {
            // Fills in a fixed PID and the D2D source, so callers only pick the title. A null
            // title lets the page show the H5 page's own title.
            openBrowser(context, title, "99999", HHProtocolRef.D2D)
        }

        /**
         * 打开隐私协议浏览器页面
         *
         * @param context 上下文
         * @param title 页面标题
         * @param pid 服务端页面 PID
         * @param ref 协议来源类型
         */
        fun openBrowser(context: Context, title: String?, pid: String, ref: HHProtocolRef) {
            HHBrowserAct.launcher.start(context, title, pid, ref)
        }

        /**
         * 显示隐私协议确认对话框
         *
         * @param context 上下文
         * @param title 对话框标题
         * @param content 弹窗内容
         * @param pid 服务端页面 PID
         * @param listener 确认回调
         */
        fun showConfirmDialog(
            context: Context,
            title: String?,
            content: String,
            pid: String,
            listener: HHBaseDialog.HHConfirmListener
        ) {
            // The launcher takes pid before content, the reverse of this method's parameter order.
            HHConfirmPrivacyDialog.launcher.show(context, title, pid, content, listener)
        }
    }

    companion object {
        /**
         * One shared instance; PrivacyApi holds no state of its own.
         */
        val api = PrivacyApi()
    }
}
