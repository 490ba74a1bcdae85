/*
 * Holds a cancel TextView and an HHEditText search field as public final fields set once in the
 * constructor. SearchBindingImpl fills them from the inflated layout and binds no data.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galmenix.android.uikit.widget.HHEditText;

public abstract class SearchBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final HHEditText searchEdit;

    protected SearchBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView cancelText
        , HHEditText searchEdit
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelText = cancelText;
        this.searchEdit = searchEdit;
    }
}
