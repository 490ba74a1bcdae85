/*
 * Spreads a fixed horizontal gap evenly across grid columns and adds a top gap to every row but
 * the first.
 */
package com.galmenix.android.sdk.module.video.comment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int horizontalSpacing;
    private int verticalSpacing;

    public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Each item's left and right insets sum to horizontalSpacing/spanCount. With spanCount 2
        // and spacing 20, column 0 gets left 0 and right 20 - 10 = 10, and column 1 gets left 10
        // and right 20 - 20 = 0, so 10 pixels sit on each side of the gap between the columns.
        int column = position % spanCount; // item column

        //宽度均分
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        // Positions below spanCount form the first row and get no top offset.
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
