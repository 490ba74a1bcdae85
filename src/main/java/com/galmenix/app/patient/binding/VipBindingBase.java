/*
 * Declares the views and the bindable VipViewModel of a layout with a confirm button, two product
 * cards, a content layout, a pay-ways view, a scroll view, a progress layout and an included
 * toolbar binding. A subclass supplies every field through the constructor and implements
 * setViewModel.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.android.uikit.satusView.ProgressRelativeLayout;
import com.galmenix.app.patient.module.pay.widget.ways.PayWaysView;
import com.galmenix.app.patient.module.vip.viewModel.VipViewModel;
import com.galmenix.app.patient.module.vip.widget.ProductCardView;

public abstract class VipBindingBase extends ViewDataBinding {
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final ProductCardView productCardFirst;
    @NonNull
    public final ProductCardView productCardSecond;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final PayWaysView payWays;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ProgressRelativeLayout progressLayout;
    @NonNull
    public final ToolbarBindingBase includedBinding;
    @Bindable
    protected VipViewModel viewModel;

    protected VipBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Button confirmButton
        , ProductCardView productCardFirst
        , ProductCardView productCardSecond
        , RelativeLayout contentLayout
        , PayWaysView payWays
        , NestedScrollView scrollView
        , ProgressRelativeLayout progressLayout
        , ToolbarBindingBase includedBinding
        ) {
        // _localFieldCount goes to ViewDataBinding and sets how many observable slots the subclass
        // can register.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.productCardFirst = productCardFirst;
        this.productCardSecond = productCardSecond;
        this.contentLayout = contentLayout;
        this.payWays = payWays;
        this.scrollView = scrollView;
        this.progressLayout = progressLayout;
        this.includedBinding = includedBinding;
        // Links the included binding to this one, so rebind requests from it go through this
        // binding. It must come after the field is assigned, because it reads that field.
        setContainedBinding(this.includedBinding);
    }
    public abstract void setViewModel(@Nullable VipViewModel viewModel);
}
