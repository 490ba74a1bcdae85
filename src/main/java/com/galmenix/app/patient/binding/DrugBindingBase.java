/*
 * Abstract base for drug-order bindings that expose a slant view and a title view and hold a
 * bindable DrugOrderSummary. Subclasses pass the views into the constructor and implement
 * setViewModel to store the model and schedule a rebind.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.android.uikit.widget.HHSlantView;
import com.galmenix.app.patient.module.drug.viewModel.DrugOrderSummary;

public abstract class DrugBindingBase extends ViewDataBinding {
    public final HHSlantView slantView;
    public final TextView titleView;
    @Bindable
    protected DrugOrderSummary viewModel;

    public abstract void setViewModel(DrugOrderSummary drugOrderSummary);

    protected DrugBindingBase(Object _bindingComponent, View _root, int _localFieldCount, HHSlantView slantView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.slantView = slantView;
        this.titleView = titleView;
    }
}
