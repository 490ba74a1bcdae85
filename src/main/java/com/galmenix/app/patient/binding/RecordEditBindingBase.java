/*
 * Declares the record editing layout's named views and its ContentItemViewModel variable as fields
 * that the subclass constructor fills once. There is no nested binding and no public getter for
 * the model. The subclass reads viewModel directly, both when rebinding and when copying text
 * edits back.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.medicRecords.widget.RecordPhotoView;
import com.galmenix.app.patient.module.health.viewModel.ContentItemViewModel;

public abstract class RecordEditBindingBase extends ViewDataBinding {
  public final Button actionButton;

  public final CheckBox firstCheckBox;

  public final TextView firstLabel;

  public final CheckBox secondCheckBox;

  public final TextView secondLabel;

  public final RecordPhotoView photoView;

  public final Toolbar toolbar;

  public final LinearLayout contentLayout;

  public final RelativeLayout rootLayout;

  @Bindable
  protected ContentItemViewModel viewModel;

  protected RecordEditBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, CheckBox firstCheckBox, TextView firstLabel, CheckBox secondCheckBox,
      TextView secondLabel, RecordPhotoView photoView, Toolbar toolbar, LinearLayout contentLayout,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.firstCheckBox = firstCheckBox;
    this.firstLabel = firstLabel;
    this.secondCheckBox = secondCheckBox;
    this.secondLabel = secondLabel;
    this.photoView = photoView;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
    this.rootLayout = rootLayout;
  }

  /**
   * RecordEditBinding implements this by moving registration slot 3 to the new model, setting
   * dirty bit 0x8 and requesting a rebind.
   */
  public abstract void setViewModel(ContentItemViewModel viewModel);
}
