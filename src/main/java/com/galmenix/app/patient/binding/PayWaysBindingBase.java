/*
 * Declares the views and the bindable UpgradeViewModel of a payment layout: a tip text, a
 * PayWaysView and a toolbar. PayWaysBindingImpl fills the fields and implements setViewModel,
 * which stores the model and schedules a rebind.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.pay.UpgradeViewModel;
import com.galmenix.app.patient.module.pay.widget.ways.PayWaysView;

public abstract class PayWaysBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView tipText;
    @NonNull
    public final PayWaysView payWays;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    protected UpgradeViewModel viewModel;

    protected PayWaysBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tipText
        , PayWaysView payWays
        , Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tipText = tipText;
        this.payWays = payWays;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable UpgradeViewModel viewModel);
}
