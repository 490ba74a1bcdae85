/*
 * Declares the view fields and the HomeViewModel2 slot of the home fragment binding.
 * HomeFragmentBindingImpl fills them from the inflated layout and supplies setViewModel. The
 * constructor assigns each view once, so the view fields stay fixed for the binding's life;
 * mViewModel is the only value that changes.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.uikit.satusView.ProgressRelativeLayout;
import com.galmenix.app.patient.module.home.viewModel.HomeViewModel2;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

/**
 * Views of the home fragment layout, plus a HomeViewModel2 variable.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {
  public final ActionMenuView actionMenuView;

  public final Button button;

  public final View hpToolbarLine;

  public final QMUIPullRefreshLayout pullRefresh;

  public final RecyclerView recycler;

  public final TextView search;

  public final ProgressRelativeLayout status;

  public final Toolbar toolbar;

  @Bindable
  protected HomeViewModel2 mViewModel;

  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionMenuView actionMenuView, Button button, View hpToolbarLine,
      QMUIPullRefreshLayout pullRefresh, RecyclerView recycler, TextView search,
      ProgressRelativeLayout status, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionMenuView = actionMenuView;
    this.button = button;
    this.hpToolbarLine = hpToolbarLine;
    this.pullRefresh = pullRefresh;
    this.recycler = recycler;
    this.search = search;
    this.status = status;
    this.toolbar = toolbar;
  }

  /**
   * HomeFragmentBindingImpl implements this and also registers the model for change callbacks.
   */
  public abstract void setViewModel(HomeViewModel2 viewModel);
}
