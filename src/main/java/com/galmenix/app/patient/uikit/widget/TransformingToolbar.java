/*
 * Toolbar subclass that only passes its context and XML attributes to the Toolbar constructor.
 */
package com.galmenix.app.patient.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class TransformingToolbar extends Toolbar {
    public TransformingToolbar(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
