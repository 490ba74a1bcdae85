/*
 * Declares the binding for a layout that pairs a product card view with a pay view. Both are kept
 * as final fields, set once from the views the subclass constructor finds, and there are no
 * bindable variables.
 */
package com.galmenix.app.patient.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProductCardPayBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.galmenix.app.patient.module.vip.widget.ProductCardView productCard;
    @NonNull
    public final com.galmenix.app.patient.module.vip.widget.PayView payView;

    protected ProductCardPayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.galmenix.app.patient.module.vip.widget.ProductCardView productCard
        , com.galmenix.app.patient.module.vip.widget.PayView payView
    ) {
        super( _bindingComponent, _root, _localFieldCount);
        this.productCard = productCard;
        this.payView = payView;
    }
}
