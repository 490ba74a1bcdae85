/*
 * Binds a HomeViewModel2 to the home layout, where only the button depends on the model. Its click
 * listener comes from getCallClickListener, and its visibility comes from the ObservableBoolean
 * returned by getLoggedIn. Changes are tracked as bits in mDirtyFlags: 0x1 for that boolean, 0x2
 * for the model, 0x4 for a full invalidate. setViewModel and the field-change callbacks set bits
 * and ask for a rebind. executeBindings takes and clears the bits, rereads the model and updates
 * the button only where the bits call for it.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.uikit.satusView.ProgressRelativeLayout;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.home.viewModel.HomeViewModel2;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

public class HomeFragmentBindingImpl extends HomeFragmentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps layout view ids to their slots in the bindings array. Slot 0 is the root and slot 1, the
   * button, has no entry here, so nine slots are needed in all.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.action_menu_view, 3);
    sViewsWithIds.put(R.id.search, 4);
    sViewsWithIds.put(R.id.hp_toolbar_line, 5);
    sViewsWithIds.put(R.id.status, 6);
    sViewsWithIds.put(R.id.pull_refresh, 7);
    sViewsWithIds.put(R.id.recycler, 8);
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x4.
   */
  private long mDirtyFlags = -1L;
  // views
  private final RelativeLayout rootLayout;

  public HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the number of observed local fields: slot 0 for the login boolean and slot 1 for the
    // model itself.
    super(bindingComponent, root, 2
        , (ActionMenuView) bindings[3]
        , (Button) bindings[1]
        , (View) bindings[5]
        , (QMUIPullRefreshLayout) bindings[7]
        , (RecyclerView) bindings[8]
        , (TextView) bindings[4]
        , (ProgressRelativeLayout) bindings[6]
        , (Toolbar) bindings[2]
        );
    // Tags used to find these views during mapping are cleared once the views are in hand.
    this.button.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 lies inside both the 0x6 and 0x7 masks, so the next pass sets both the listener and
      // the visibility.
      mDirtyFlags = 0x4L;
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
    // Only variable id 1, the view model, is known; any other id returns false.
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
    // Watching the model as local field 1 sends its own change notifications to onChangeViewModel.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId matches the slot used in updateRegistration: 0 for the login boolean, 1 for the
    // model.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelStatus((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeViewModel((HomeViewModel2) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelStatus(ObservableBoolean ViewModelStatus, int fieldId) {
    // fieldId 0 means the whole object changed. Other ids are ignored and return false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(HomeViewModel2 ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the lock means a change that arrives during this pass
    // sets new bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    HomeViewModel2 viewModel = mViewModel;
    boolean viewModelStatusGet = false;
    View.OnClickListener viewModelCallClickListener = null;
    ObservableBoolean viewModelStatus = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelStatusInt0VISIBLEInvisibleGONE = 0;

    if ((dirtyFlags & 0x7L) != 0) {

        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.callClickListener
                    viewModelCallClickListener = viewModel.getCallClickListener();
                }
        }
        // The boolean is reread and re-registered on any dirty bit, so a new model swaps which
        // ObservableBoolean is watched. A null value unregisters it.
        if (viewModel != null) {
            // read viewModel.status
            viewModelStatus = viewModel.getLoggedIn();
        }
        updateRegistration(0, viewModelStatus);

        if (viewModelStatus != null) {
            // read viewModel.status.get()
            viewModelStatusGet = viewModelStatus.get();
        }

        if((dirtyFlags & 0x7L) != 0) {
            if(viewModelStatusGet) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

        // A logged-in value hides the button. Example: a model whose boolean is true gives GONE,
        // while a null model leaves the value false and gives VISIBLE.
        androidxDatabindingViewDataBindingSafeUnboxViewModelStatusInt0VISIBLEInvisibleGONE = ((viewModelStatusGet) ? (View.GONE) : (View.VISIBLE));
    }
    // Only bits 0x2 or 0x4 reset the listener. A change of the boolean alone (0x1) leaves the
    // listener as it is but still updates visibility below.
    if ((dirtyFlags & 0x6L) != 0) {
        this.button.setOnClickListener(viewModelCallClickListener);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        this.button.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelStatusInt0VISIBLEInvisibleGONE);
    }
  }
}
