/*
 * Declares the payment screen's bound views, the included toolbar binding and a bindable
 * GoodsPayViewModel; the concrete binding supplies the views and implements setViewModel.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.pay.viewModel.GoodsPayViewModel;
import com.galmenix.app.patient.module.pay.widget.ways.PayWaysView;

public abstract class PayBindingBase extends ViewDataBinding {
    public final RelativeLayout paymentLayout;
    public final PayWaysView payWaysView;
    public final ToolbarBindingBase toolbarBinding;
    /**
     * Read by the concrete binding on each rebind; change it through setViewModel so that the
     * binding observes the new value.
     */
    @Bindable
    protected GoodsPayViewModel viewModel;

    protected PayBindingBase(Object bindingComponent, View root, int localFieldCount
            , RelativeLayout paymentLayout
            , PayWaysView payWaysView
            , ToolbarBindingBase toolbarBinding) {
        super(bindingComponent, root, localFieldCount);
        this.paymentLayout = paymentLayout;
        this.payWaysView = payWaysView;
        this.toolbarBinding = toolbarBinding;
        // Links the toolbar binding to this one.
        setContainedBinding(this.toolbarBinding);
    }

    public abstract void setViewModel(GoodsPayViewModel viewModel);

}
