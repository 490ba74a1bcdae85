/*
 * Holds fixed references to the toolbar, menu, title, status container, refresh layout and
 * recycler, all assigned once in the constructor. The one variable, mViewModel, is set through
 * setViewModel in RefreshListBindingImpl.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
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
 * Views of a pull-to-refresh list layout, plus a HomeViewModel2 variable.
 */
public abstract class RefreshListBinding extends ViewDataBinding {
  public final ActionMenuView actionMenuView;

  public final QMUIPullRefreshLayout pullRefresh;

  public final RecyclerView recycler;

  public final ProgressRelativeLayout status;

  public final TextView title;

  public final Toolbar toolbar;

  @Bindable
  protected HomeViewModel2 mViewModel;

  /**
   * The argument order differs from the field order, so callers must pass the views in this
   * parameter order.
   */
  protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionMenuView actionMenuView, QMUIPullRefreshLayout pullRefresh, RecyclerView recycler,
      ProgressRelativeLayout status, TextView title, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionMenuView = actionMenuView;
    this.pullRefresh = pullRefresh;
    this.recycler = recycler;
    this.status = status;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * In RefreshListBindingImpl this only stores the model.
   */
  public abstract void setViewModel(HomeViewModel2 viewModel);
}
