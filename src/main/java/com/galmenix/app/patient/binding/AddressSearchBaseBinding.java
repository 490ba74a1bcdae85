/*
 * Declares the address search screen's bound views, the included toolbar binding and a bindable
 * AddressSearchViewModel. AddressSearchBinding fills them from its mapped view array and
 * implements setViewModel.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.uikit.satusView.ProgressRelativeLayout;
import com.galmenix.app.patient.module.address.viewModel.AddressSearchViewModel;
import com.galmenix.app.patient.module.address.widget.AddressSearchView;

public abstract class AddressSearchBaseBinding extends ViewDataBinding {
    public final AddressSearchView searchView;

    public final ProgressRelativeLayout progressLayout;

    public final LinearLayout contentLayout;

    public final RecyclerView recyclerView;

    public final TextView searchText;
    /**
     * AddressSearchBinding.setViewModel stores this and also observes it in slot 1.
     */
    @Bindable
    protected AddressSearchViewModel viewModel;

    public final ToolbarBindingBase toolbarLayout;

    protected AddressSearchBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AddressSearchView searchView
        , ProgressRelativeLayout progressLayout
        , LinearLayout contentLayout
        , RecyclerView recyclerView
        , TextView searchText
        , ToolbarBindingBase toolbarLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchView = searchView;
        this.progressLayout = progressLayout;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.searchText = searchText;
        this.toolbarLayout = toolbarLayout;
        // Makes this binding the container of the included toolbar binding, so a rebind requested
        // by the toolbar runs through this binding's pass, where AddressSearchBinding calls
        // executeBindingsOn(toolbarLayout).
        setContainedBinding(this.toolbarLayout);
    }
    public abstract void setViewModel(AddressSearchViewModel viewModel);
}
