/*
 * Makes the filled stars of a rating bar pop each time the base class reports a star change,
 * shrinking each one from 130% back to normal size in a staggered wave.
 */
package com.galmenix.android.sdk.uikit.widget.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rating bar whose chosen stars pop when the rating changes.
 */
public class HHScaleRatingBar extends HHBaseRatingBar {
    public HHScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onStarsChanged() {
        // A fractional rating rounds up, so a rating of 2.5 runs the loop for i = 0, 1 and 2; the
        // star at i = 2 starts 80 ms after the first.
        for (int i = 0; i < getRating() && i < getChildCount(); i++) {
            View star = getChildAt(i);
            star.setScaleX(1.3f);
            star.setScaleY(1.3f);
            star.animate().scaleX(1f).scaleY(1f).setDuration(200).setStartDelay(i * 40L).start();
        }
    }
}
