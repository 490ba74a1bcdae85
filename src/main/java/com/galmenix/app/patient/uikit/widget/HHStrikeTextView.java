/*
 * Text view whose text is always drawn struck through and anti-aliased; both are set once on its
 * paint in the constructor.
 */
package com.galmenix.app.patient.uikit.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HHStrikeTextView extends AppCompatTextView {
    public HHStrikeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setAntiAlias(true);
        getPaint().setFlags(getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
