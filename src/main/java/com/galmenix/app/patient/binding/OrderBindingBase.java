/*
 * Abstract base that exposes three views of an order layout as public final fields: an address
 * view, a state view and a bottom view. Callers can drive these widgets directly, and no variable
 * is bound.
 */
package com.galmenix.app.patient.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.drug.widget.OrderAddressView;
import com.galmenix.app.patient.module.drug.widget.OrderStateView;

public abstract class OrderBindingBase extends ViewDataBinding {
    public final View bottomView;
    public final OrderAddressView addressView;
    public final OrderStateView stateView;

    protected OrderBindingBase(Object _bindingComponent, View _root, int _localFieldCount, OrderAddressView addressView, OrderStateView stateView, View bottomView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressView = addressView;
        this.stateView = stateView;
        this.bottomView = bottomView;
    }
}
