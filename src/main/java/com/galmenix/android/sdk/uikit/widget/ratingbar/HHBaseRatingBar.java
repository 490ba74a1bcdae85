/*
 * A row of five tappable star characters whose colour reflects the rating. setRating clamps the
 * value to 0–5, recolours the stars, calls onStarsChanged and then the listener, so changes made
 * in code are reported too.
 */
package com.galmenix.android.sdk.uikit.widget.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars; tapping a star sets the rating to its number and tells the listener.
 */
public class HHBaseRatingBar extends LinearLayout {
    protected static final int STARS = 5;
    private float rating;
    private OnRatingChangeListener listener;

    public HHBaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 1; i <= STARS; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(32);
            star.setPadding(8, 0, 8, 0);
            // A copy per star, so each click sets that star's own number.
            final int value = i;
            star.setOnClickListener(v -> setRating(value));
            addView(star);
        }
        // The rating starts at 0, so every star is painted in the unselected colour.
        paintStars();
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // For example, 7 becomes 5 and −1 becomes 0.
        this.rating = Math.max(0, Math.min(STARS, rating));
        paintStars();
        onStarsChanged();
        if (listener != null) listener.onRatingChange(this, this.rating);
    }

    /**
     * Empty hook for subclasses, run after repainting and before the listener.
     */
    protected void onStarsChanged() {
    }

    private void paintStars() {
        // Star i is lit while i < rating, so 2.5 lights indices 0–2, three stars, and 3 lights the
        // same three.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? Color.parseColor("#FFB400") : Color.parseColor("#DDDDDD"));
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(HHBaseRatingBar ratingBar, float rating);
    }
}
