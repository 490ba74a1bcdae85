/*
 * getSize widens the line's metrics around the font's middle and draw moves the canvas there; both
 * read the drawable's bounds, which must be set first.
 */
package com.galmenix.app.patient.uikit.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span centred on the text line instead of sitting on the baseline.
 */
public class VerticalImageSpan extends ImageSpan {
    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        android.graphics.Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            // With ascent -30 and descent 10, fontHeight is 40 and centre -10; a 20-high image
            // gives ascent -20 and descent 0.
            int centre = pfm.ascent + fontHeight / 2;
            fm.ascent = centre - rect.height() / 2;
            fm.top = fm.ascent;
            fm.descent = centre + rect.height() / 2;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // With y 100 and the same metrics, transY is 80, so the 20-high image spans 80 to 100
        // around the centre at 90.
        int transY = y + fm.ascent + (fm.descent - fm.ascent - d.getBounds().height()) / 2;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
