/*
 * This is the contract BaseCardViewModel binds through. bind receives the model, and addLongClick
 * receives the delete listener.
 */
package com.galmenix.app.patient.module.card.viewModel

import android.view.View

interface ICardView {
    fun bind(model: Any)
    fun addLongClick(click: View.OnLongClickListener?)
}
