/*
 * Holds the views of a layout with a LinearLayout container, an XEditText input and an included
 * toolbar binding, plus the AddressEditViewModel read through getViewModel and assigned by
 * subclasses through setViewModel.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.address.viewModel.AddressEditViewModel;
import com.xw.repo.XEditText;

public abstract class AddressEditBinding extends ViewDataBinding {
  // views
  public final LinearLayout container;
  public final XEditText addressInput;
  public final ToolbarBindingBase titleBar;

  @Bindable
  protected AddressEditViewModel mViewModel;

  protected AddressEditBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout container, XEditText addressInput, ToolbarBindingBase titleBar) {
    super(bindingComponent, root, localFieldCount);

    this.container = container;
    this.addressInput = addressInput;
    this.titleBar = titleBar;
    // Registers the toolbar as a child binding, so it is rebound and handled together with this
    // one.
    setContainedBinding(this.titleBar);
  }

  public AddressEditViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(AddressEditViewModel viewModel);
}
