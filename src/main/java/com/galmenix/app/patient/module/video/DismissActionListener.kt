/*
 * Dialog action that only dismisses the clicked dialog; a null dialog is ignored.
 */
package com.galmenix.app.patient.module.video

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal class DismissActionListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog?, index: Int) {
        dialog?.dismiss()
    }
}
