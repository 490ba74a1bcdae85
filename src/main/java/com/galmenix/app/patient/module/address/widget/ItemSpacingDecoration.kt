/*
 * Item decoration that gives every list item a gap of the dp_10 dimension on its bottom and right
 * edges and none on its left. The size is reread from resources for each item.
 */
package com.galmenix.app.patient.module.address.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galmenix.app.athena.R

class ItemSpacingDecoration(private val context: Context) : RecyclerView.ItemDecoration(){

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val margin = context.resources.getDimensionPixelSize(R.dimen.dp_10)
        outRect.left = 0
        outRect.bottom = margin
        outRect.right = margin
    }
}
