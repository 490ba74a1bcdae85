package com.galmenix.app.patient.module.card.widget

import android.view.View

/**
 * One row of the expert card: a title, a subtitle, a description and what a tap on it does.
 */
class IconTextItem(
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val clickListener: View.OnClickListener?
)
