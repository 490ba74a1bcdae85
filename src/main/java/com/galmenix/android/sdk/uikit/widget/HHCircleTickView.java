/*
 * Draws a circle and then a tick, both grown by progress from 0 to 1 over a 600 ms animation. The
 * first half of progress sweeps the circle and the second half draws the tick. Progress starts at
 * 1, so the full mark shows before playAnimation.
 */
package com.galmenix.android.sdk.uikit.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle with a tick that draws itself in when played.
 */
public class HHCircleTickView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress = 1f;

    public HHCircleTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#2BBE7B"));
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void playAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Subtracting the stroke width keeps the stroke inside the view: for example, 100×80 px
        // with an 8 px stroke gives r = 40 − 8 = 32.
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2 - paint.getStrokeWidth();
        canvas.drawArc(w / 2 - r, h / 2 - r, w / 2 + r, h / 2 + r, -90, 360 * Math.min(progress * 2, 1f), false, paint);
        if (progress <= 0.5f) return;
        Path tick = new Path();
        tick.moveTo(w / 2 - r / 2, h / 2);
        tick.lineTo(w / 2 - r / 8, h / 2 + r / 3);
        tick.lineTo(w / 2 + r / 2, h / 2 - r / 3);
        PathMeasure measure = new PathMeasure(tick, false);
        Path part = new Path();
        // At progress 0.75 the tick is drawn to (0.75 − 0.5) × 2 = half its length.
        measure.getSegment(0, measure.getLength() * (progress - 0.5f) * 2, part, true);
        canvas.drawPath(part, paint);
    }
}
