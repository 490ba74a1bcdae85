/*
 * Gives every card view model one binding path. bindHolder finds the view by the subclass's viewId
 * and passes this model to it through ICardView. It also attaches a long click that opens a delete
 * confirmation dialog, and confirming that dialog calls deleteCallback with itemId.
 */
package com.galmenix.app.patient.module.card.viewModel

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

/**
 * Base class for all card view models.
 * Handles binding to the card view and long-click-to-delete.
 */
abstract class BaseCardViewModel<V : View> {
    var itemId: Long? = null
    var deleteCallback: ((Long?) -> Boolean)? = null

    abstract val viewId: Int
    abstract val cardType: Int

    /**
     * If the view found by viewId does not implement ICardView, the safe cast yields null, so
     * neither bind nor the long click is applied.
     */
    fun bindHolder(holder: BaseViewHolder) {
        val itemView = holder.getView<View>(viewId)
        val cardView = itemView as? ICardView
        cardView?.bind(this)
        cardView?.addLongClick(View.OnLongClickListener { v ->
            showDeleteDialog(v.context)
            // Returning false marks the long click as not consumed.
            false
        })
    }

    private object DismissClickListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    private fun triggerDeleteCallback() {
        // Does nothing when no callback is set, and the Boolean the callback returns is ignored.
        deleteCallback?.invoke(itemId)
    }

    private fun showDeleteDialog(context: Context) {
        QMUIDialog.MessageDialogBuilder(context)
            .setMessage(R.string.hp_del_message_tips)
            .addAction(R.string.hh_cancel, DismissClickListener)
            .addAction(0, R.string.hh_del, QMUIDialogAction.ACTION_PROP_NEGATIVE,
                QMUIDialogAction.ActionListener { dialog, _ ->
                    dialog.dismiss()
                    // The dialog is dismissed first, so it is already closed when the delete
                    // callback runs.
                    triggerDeleteCallback()
                })
            .show()
    }
}
