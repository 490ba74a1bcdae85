/*
 * Fills one four-sided shape across the view on each draw, in its paint colour (grey by default);
 * setColor changes the colour and triggers a redraw.
 */
package com.galmenix.android.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A band whose left edge slants: it fills the view but the lower-left triangle, in one colour.
 */
public class HHSlantView extends View {
    /**
     * The paint and path are fields reused by every onDraw, so drawing allocates nothing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public HHSlantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        // The bottom edge ends at x = h, so the uncovered left triangle is as wide as the view is
        // high: in a 200×40 view the fill runs along the bottom from x 40 to 200.
        path.lineTo(h, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
