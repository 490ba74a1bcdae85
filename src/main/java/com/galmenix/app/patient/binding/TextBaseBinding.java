/*
 * Exposes one TextView as a public final field, assigned once from the view a subclass passes to
 * the constructor.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextBaseBinding extends ViewDataBinding {
    public final TextView textView;

    protected TextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
