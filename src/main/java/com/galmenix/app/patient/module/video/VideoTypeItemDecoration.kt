/*
 * Spaces the cards of a two-column staggered grid: every card gets the same top spacing, and its
 * left and right insets depend on which column it falls in.
 */
package com.galmenix.app.patient.module.video

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.galmenix.app.athena.R

class VideoTypeItemDecoration(context: Context): RecyclerView.ItemDecoration() {
    private val horizontalMargin = context.resources.getDimensionPixelOffset(R.dimen.uikit_horizontal_margin)
    private val verticalSpacing = context.resources.getDimensionPixelOffset(R.dimen.dp_10)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The cast assumes a StaggeredGridLayoutManager; with any other layout manager it throws a
        // ClassCastException.
        val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams

        val spanIndex = layoutParams.spanIndex
        outRect.top = verticalSpacing
        // Full margin on the outer edge, half margin on the side facing the other column
        if(spanIndex % 2 == 0){
            // With a 30 px margin, a left-column card gets 30 left and 15 right, and its neighbour
            // 15 left and 30 right, so the centre gap also totals 30.
            outRect.left = horizontalMargin
            outRect.right = horizontalMargin / 2
        } else{
            outRect.left = horizontalMargin / 2
            outRect.right = horizontalMargin
        }

    }
}
