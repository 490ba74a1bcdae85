/*
 * Abstract base for the drug-payment binding. It holds seven view references passed to its
 * constructor as public final fields, along with the bindable DrugOrderSummary that subclasses
 * store in setViewModel before rebinding. In DrugPayBinding, nameView, slantView and
 * descriptionView get model data on each rebind. infoLayout, amountView, actionLayout and
 * dividerView are only exposed here for callers to use directly.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.android.uikit.widget.HHSlantView;
import com.galmenix.app.patient.module.drug.viewModel.DrugOrderSummary;

public abstract class DrugPayBindingBase extends ViewDataBinding {
    public final TextView nameView;
    public final RelativeLayout infoLayout;
    public final HHSlantView slantView;
    public final TextView descriptionView;
    public final TextView amountView;
    public final RelativeLayout actionLayout;
    public final View dividerView;
    @Bindable
    protected DrugOrderSummary viewModel;

    public abstract void setViewModel(DrugOrderSummary drugOrderSummary);

    protected DrugPayBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView nameView, RelativeLayout infoLayout, HHSlantView slantView, TextView descriptionView, TextView amountView, RelativeLayout actionLayout, View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
        this.infoLayout = infoLayout;
        this.slantView = slantView;
        this.descriptionView = descriptionView;
        this.amountView = amountView;
        this.actionLayout = actionLayout;
        this.dividerView = dividerView;
    }
}
