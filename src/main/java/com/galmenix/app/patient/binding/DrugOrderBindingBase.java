/*
 * Declares the drug order layout's named views and its DrugOrderViewModel variable, which
 * subclasses fill in and keep up to date. The toolbar is held as a nested binding rather than a
 * view. The constructor records this binding as the toolbar's container.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.uikit.satusView.ProgressRelativeLayout;
import com.galmenix.app.patient.module.drug.viewModel.DrugOrderViewModel;

public abstract class DrugOrderBindingBase extends ViewDataBinding {
  public final LinearLayout rootLayout;

  public final Button logisticsButton;

  public final LinearLayout payLayout;

  public final RecyclerView recycler;

  public final ProgressRelativeLayout statusLayout;

  public final Button payButton;

  public final TextView priceText;

  public final ToolbarBindingBase toolbarLayout;

  @Bindable
  protected DrugOrderViewModel viewModel;

  protected DrugOrderBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, Button logisticsButton, LinearLayout payLayout, RecyclerView recycler,
      ProgressRelativeLayout statusLayout, Button payButton, TextView priceText,
      ToolbarBindingBase toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.logisticsButton = logisticsButton;
    this.payLayout = payLayout;
    this.recycler = recycler;
    this.statusLayout = statusLayout;
    this.payButton = payButton;
    this.priceText = priceText;
    this.toolbarLayout = toolbarLayout;
    // Makes this binding the toolbar binding's container, so rebind requests from the toolbar are
    // routed through this binding.
    setContainedBinding(this.toolbarLayout);
  }

  /**
   * DrugOrderBinding implements this by moving registration slot 6 to the new model, setting dirty
   * bit 0x40 and requesting a rebind.
   */
  public abstract void setViewModel(DrugOrderViewModel viewModel);

  public DrugOrderViewModel getViewModel() {
    return viewModel;
  }
}
