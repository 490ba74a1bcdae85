/*
 * Holds the pay screen's title text, payment ways view and toolbar, together with a bindable
 * PayViewModel. PayBinding supplies the views and implements setViewModel.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.pay.viewModel.PayViewModel;
import com.galmenix.app.patient.module.pay.widget.ways.PayWaysView;

public abstract class PayBaseBinding extends ViewDataBinding {
    /**
     * PayBinding.setViewModel stores and observes this, and each of its passes reads the amount,
     * the label and the click listener from it.
     */
    @Bindable
    protected PayViewModel viewModel;

    public final TextView titleText;

    public final PayWaysView payWaysView;

    public final Toolbar toolbar;

    protected PayBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , PayWaysView payWaysView
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.payWaysView = payWaysView;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(PayViewModel viewModel);
}
