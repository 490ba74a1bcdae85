/*
 * Shared dialog action whose only effect is dismissing the dialog it receives.
 */
package com.galmenix.app.patient.module.address.viewModel

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object DismissAction : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog?, index: Int) {
        dialog?.dismiss()
    }
}
