/*
 * Holds fixed references to the title, button, radio button, container and toolbar of a settings
 * layout, all assigned once in the constructor. It also holds one RegisterInfoViewModel variable,
 * which subclasses set through setViewModel.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.user.viewModel.RegisterInfoViewModel;
import com.galmenix.app.patient.uikit.widget.radio.RadioButton;

public abstract class UserSettingBinding extends ViewDataBinding {
  public final Button button;

  public final LinearLayout container;

  public final RadioButton radioButton;

  public final TextView title;

  public final Toolbar toolbar;

  @Bindable
  protected RegisterInfoViewModel mViewModel;

  /**
   * Arguments follow this parameter order, which differs from the field declaration order.
   */
  protected UserSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, Button button, RadioButton radioButton, LinearLayout container,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.button = button;
    this.radioButton = radioButton;
    this.container = container;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(RegisterInfoViewModel viewModel);
}
