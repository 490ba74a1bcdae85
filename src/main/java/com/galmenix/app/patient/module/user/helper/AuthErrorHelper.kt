/*
 * Turns an HTTP 401 reported through the shared HHNetApplicationConfig observer into a logout.
 * register resets that config and then adds one observer. Each 401 is posted to the handler from
 * HandlerProvider, where MessageRunnable either shows a dialog or shows a toast. On the dialog
 * path, logout waits until the user taps the action; on the toast path it happens at once.
 */
package com.galmenix.app.patient.module.user.helper

import android.content.Context
import com.galmenix.android.sdk.core.net.HHNetApplicationConfig
import com.galmenix.android.sdk.core.net.HHNetObserver
import com.galmenix.android.uikit.UiUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.common.HandlerProvider
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object AuthErrorHelper {

    fun register(context: Context, useDialog: Boolean) {
        HHNetApplicationConfig.clear()
        HHNetApplicationConfig.addObserver(object : HHNetObserver {
            override fun onException(status: Int, info: String?) {
                // 401: the login session is no longer valid
                if (401 == status) {
                    // Any other status is ignored. Nothing runs inline here: postMessage queues
                    // the UI work on the handler.
                    postMessage(context, info, useDialog)
                }
            }
        })
    }

    private fun postMessage(context: Context, msg: String?, useDialog: Boolean) {
        HandlerProvider.getHandler(context).post(MessageRunnable(useDialog, context, msg))
    }

    private fun showDialog(context: Context, msg: String?) {
        // If the dialog cannot be built or shown, the exception is only logged, so on this path no
        // logout happens.
        try {
            val builder = QMUIDialog.MessageDialogBuilder(context)
            builder.setMessage(msg)
                .addAction(R.string.hp_know, LogoutDialogListener(context))
                .show()
        } catch (e: Exception) {
            Logger.e(e.toString())
        }
    }

    /**
     * Captures the three values at post time, so the handler runs with the message that came with
     * that 401.
     */
    private class MessageRunnable(private val useDialog: Boolean, private val context: Context, private val msg: String?) : Runnable {
        override fun run() {
            if (useDialog) {
                showDialog(context, msg)
            } else {
                UiUtils.showToast(context, msg)
                IntentRouter.logout(context)
            }
        }
    }

    private class LogoutDialogListener(private val context: Context)
        : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            // Dismisses before routing to logout, so the dialog is closed first.
            dialog.dismiss()
            IntentRouter.logout(context)
        }
    }
}
