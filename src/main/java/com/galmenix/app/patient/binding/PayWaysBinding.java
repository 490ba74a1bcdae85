/*
 * Declares the binding contract for a layout holding one pay-ways view. The view is kept as a
 * final field, and a bindable pay model is stored by subclasses through setPayModel and read back
 * by getPayModel.
 */
package com.galmenix.app.patient.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class PayWaysBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.galmenix.app.patient.module.pay.widget.ways.PayWaysView payWays;
    // variables
    @Bindable
    protected com.galmenix.app.patient.module.vip.widget.PayChoiceViewModel payModel;

    /**
     * Passes the component, root and observable-slot count to ViewDataBinding, then keeps the
     * pay-ways view that the subclass took from its mapped bindings array.
     */
    protected PayWaysBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.galmenix.app.patient.module.pay.widget.ways.PayWaysView payWays
    ) {
        super( _bindingComponent, _root, _localFieldCount);
        this.payWays = payWays;
    }
    public abstract void setPayModel(@Nullable com.galmenix.app.patient.module.vip.widget.PayChoiceViewModel payModel);
    @Nullable
    public com.galmenix.app.patient.module.vip.widget.PayChoiceViewModel getPayModel() {
        return payModel;
    }
}
