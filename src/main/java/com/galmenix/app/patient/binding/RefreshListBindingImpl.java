/*
 * Connects the refresh list layout to its view fields and accepts a HomeViewModel2, but binds
 * nothing from it. The constructor maps the layout into seven slots, hands six to the parent and
 * keeps the root. mDirtyFlags tracks a model bit (0x1) and a full-invalidate bit (0x2), and
 * executeBindings only clears them without touching any view.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.uikit.satusView.ProgressRelativeLayout;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.home.viewModel.HomeViewModel2;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

public class RefreshListBindingImpl extends RefreshListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The numbers given here are indices into the bindings array. Slot 0 is the root, so seven slots
   * are mapped.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.action_menu_view, 2);
    sViewsWithIds.put(com.bumptech.glide.R.id.title, 3);
    sViewsWithIds.put(R.id.status, 4);
    sViewsWithIds.put(R.id.pull_refresh, 5);
    sViewsWithIds.put(R.id.recycler, 6);
  }
  /**
   * Every bit stays set until invalidateAll in the constructor resets it to 0x2.
   */
  private long mDirtyFlags = -1L;
  // views
  private final RelativeLayout rootLayout;

  public RefreshListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private RefreshListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field: slot 0, which onFieldChange assigns to the model.
    super(bindingComponent, root, 1
        , (ActionMenuView) bindings[2]
        , (QMUIPullRefreshLayout) bindings[5]
        , (RecyclerView) bindings[6]
        , (ProgressRelativeLayout) bindings[4]
        , (TextView) bindings[3]
        , (Toolbar) bindings[1]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Id 1 is the view model; any other id returns false.
    if (1 == variableId) {
      setViewModel((HomeViewModel2) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(HomeViewModel2 ViewModel) {
    // Only the reference is stored: no observer is registered, no dirty bit is set and no rebind
    // is requested.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((HomeViewModel2) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(HomeViewModel2 ViewModel, int fieldId) {
    // fieldId 0 marks a whole-object change as bit 0x1. Other ids are ignored.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are read and reset under the lock. No view depends on them, so nothing else happens.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
