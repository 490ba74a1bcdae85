/*
 * Adds gaps around items in a two-span staggered grid. Every item except layout position 0 gets a
 * top gap, and the horizontal gaps depend on which span the item falls in.
 */
package com.galmenix.app.patient.module.home

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.galmenix.app.athena.R

class SpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val horizontalMargin = context.resources.getDimensionPixelOffset(R.dimen.uikit_horizontal_margin)
    private val topMargin = context.resources.getDimensionPixelOffset(R.dimen.dp_10)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val index = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
        // This holds the adapter layout position, not a column; the span index above is the
        // column.
        val columnIndex = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).viewLayoutPosition
        outRect.top = topMargin
        if (columnIndex == 0) {
            outRect.right = 0
            outRect.top = 0
        } else if (index % 2 == 0) {
            outRect.left = horizontalMargin
            outRect.right = outRect.left / 2
        } else {
            outRect.left = horizontalMargin / 2
            outRect.right = horizontalMargin
        }
    }
}
