/*
 * Holds the views of a thumbnail layout, three QMUIRadiusImageView fields and a title TextView,
 * plus a bindable ThumbnailViewModel; filling the views from the model is left to the subclass's
 * setViewModel.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.medicRecords.widget.thumbnail.ThumbnailViewModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public abstract class ThumbnailBinding2 extends ViewDataBinding {
  // views
  public final QMUIRadiusImageView imageFirst;
  public final QMUIRadiusImageView imageSecond;
  public final QMUIRadiusImageView imageAction;
  public final TextView titleText;

  // view models
  @Bindable
  protected ThumbnailViewModel viewModel;

  /**
   * Stores views the subclass has already found; the parameters take the title before the action
   * image, unlike the field order.
   */
  protected ThumbnailBinding2(Object bindingComponent, View root, int localFieldCount,
      QMUIRadiusImageView imageFirst, QMUIRadiusImageView imageSecond,
      TextView titleText, QMUIRadiusImageView imageAction) {
    super(bindingComponent, root, localFieldCount);

    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.titleText = titleText;
    this.imageAction = imageAction;
  }

  public abstract void setViewModel(ThumbnailViewModel viewModel);
}
