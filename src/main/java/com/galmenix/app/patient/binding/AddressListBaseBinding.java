/*
 * Declares the address list screen's bound views and its bindable AddressListViewModel, which
 * getViewModel returns. The subclass constructor passes the views in once, and the final fields
 * keep them for the binding's lifetime.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.galmenix.app.patient.module.address.viewModel.AddressListViewModel;

public abstract class AddressListBaseBinding extends ViewDataBinding {
    public final TextView emptyText;

    public final ImageView iconImage;

    public final LinearLayout contentLayout;

    public final RecyclerView recyclerView;

    @Bindable
    protected AddressListViewModel viewModel;

    public final WaveSideBar sideBar;

    protected AddressListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView emptyText
        , ImageView iconImage
        , LinearLayout contentLayout
        , RecyclerView recyclerView
        , WaveSideBar sideBar
    ) {
        // The local field count tells the base class how many observable slots the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.sideBar = sideBar;
    }
    public abstract void setViewModel(AddressListViewModel viewModel);
    public AddressListViewModel getViewModel() {
        return viewModel;
    }
}
