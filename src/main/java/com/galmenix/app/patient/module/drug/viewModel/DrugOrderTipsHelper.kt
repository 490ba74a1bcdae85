/*
 * Shows a one-time order notice and then runs a callback, recording in private shared preferences
 * that the notice has been shown.
 */
package com.galmenix.app.patient.module.drug.viewModel

import android.content.Context
import com.galmenix.app.athena.R
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

object DrugOrderTipsHelper {

    /**
     * 显示只弹一次的提示框
     */
    fun showOrderTipsOnce(context: Context, callback: () -> Unit) {
        if (!context.getSharedPreferences("hh.drug.pay.tips", Context.MODE_PRIVATE).getBoolean("hh.drug.pay.flag", false)) {
            // The flag is saved before the dialog is built, so the notice is never offered again,
            // even if showing it fails.
            context.getSharedPreferences("hh.drug.pay.tips", Context.MODE_PRIVATE).edit().putBoolean("hh.drug.pay.flag", true).apply()
            try {
                QMUIDialog.MessageDialogBuilder(context)
                        .setMessage(R.string.hp_drug_order_tips)
                        .addAction(R.string.hp_know) { dialog, _ ->
                            dialog.dismiss()
                            // The callback runs only when the acknowledge action is tapped; if
                            // building or showing the dialog throws, the error is logged and
                            // callback is not called.
                            callback()
                        }
                        .show()
            } catch (e: Exception) {
                Logger.d(e.toString())
            }

        } else {
            callback()
        }
    }

}
