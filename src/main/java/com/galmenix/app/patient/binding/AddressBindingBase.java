/*
 * Holds the address layout's views as public final fields, plus the bindable view model, for a
 * subclass to fill from its mapped bindings. The subclass also supplies setViewModel. The
 * constructor registers confirmBar as a contained binding so that binding becomes part of this
 * one.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.app.patient.module.address.viewModel.AddressListViewModel2;

public abstract class AddressBindingBase extends ViewDataBinding {
    public final Button actionButton;
    public final TextView addressText;
    public final TextView cancelText;
    public final LinearLayout contentLayout;
    public final RecyclerView addressList;
    public final SelectInfoBindingBase confirmBar;
    public final TextView hintText;
    /**
     * Marked bindable so notifyPropertyChanged with its id reaches observers when the subclass
     * replaces it.
     */
    @Bindable
    protected AddressListViewModel2 viewModel;

    protected AddressBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , TextView addressText
        , TextView cancelText
        , LinearLayout contentLayout
        , RecyclerView addressList
        , SelectInfoBindingBase confirmBar
        , TextView hintText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.addressText = addressText;
        this.cancelText = cancelText;
        this.contentLayout = contentLayout;
        this.addressList = addressList;
        this.confirmBar = confirmBar;
        // Registering confirmBar as contained makes this binding its container, right after the
        // field is assigned and before the subclass's first invalidateAll.
        setContainedBinding(this.confirmBar);
        this.hintText = hintText;
    }

    public abstract void setViewModel(AddressListViewModel2 viewModel);
}
