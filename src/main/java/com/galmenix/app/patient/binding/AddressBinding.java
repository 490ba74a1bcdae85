/*
 * Binds an address-list screen to an AddressListViewModel2. The constructor finds the views and
 * the included confirm bar, clears their tags and schedules a first full pass. The view model's
 * observable fields and setViewModel each set a bit in mDirtyFlags under a lock on this object.
 * executeBindings then takes a snapshot of those bits, reads only the view-model values whose bits
 * are set, and writes click listeners, visibilities and the hint text. It finishes by running the
 * confirm bar's own bindings.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.address.viewModel.AddressListViewModel2;

public class AddressBinding extends AddressBindingBase  {

    /**
     * The root (slot 0) includes hp_address_confirm_layout, whose binding lands in slot 5 of the
     * bindings array and is cast to SelectInfoBindingBase as confirmBar.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
                new String[] {"hp_address_confirm_layout"},
                new int[] {5},
                new int[] {R.layout.hp_address_confirm_layout});
        // These ids map to slots 6 and 7 so the views can be found by id. executeBindings writes
        // nothing to either of them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hp_cancel, 6);
        sViewsWithIds.put(R.id.hp_recycler, 7);
    }
    // views
    private final LinearLayout rootLayout;

    public AddressBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an 8-element array: 0 is the root, 1 to 4 are the views with binding
        // expressions, 5 is the included confirm bar and 6 to 7 are the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AddressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves local observable slots 0 to 3, matching the cases in onFieldChange. Each
        // cast index must match the slot the layout assigned to that view.
        super(bindingComponent, root, 4
            , (Button) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[3]
            , (RecyclerView) bindings[7]
            , (SelectInfoBindingBase) bindings[5]
            , (TextView) bindings[2]
            );
        // The tags that marked views during mapping are cleared, and setRootTag then tags the root
        // so this binding can be found from its view.
        this.actionButton.setTag(null);
        this.addressText.setTag(null);
        this.contentLayout.setTag(null);
        this.hintText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The first pass must write every view, so the constructor ends by marking everything
        // dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        confirmBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (confirmBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (1 == variableId) {
                setViewModel((AddressListViewModel2) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(AddressListViewModel2 viewModel) {
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAddressText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeFlag((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModel((AddressListViewModel2) object, fieldId);
            case 3 :
                return onChangeFooter((SelectInfoBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAddressText(ObservableField<String> AddressText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeFlag(ObservableBoolean Flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(AddressListViewModel2 ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeFooter(SelectInfoBindingBase Footer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelAddressTextGet = null;
        View.OnClickListener viewModelAddClickListener = null;
        int viewModelSelectionModeViewVISIBLEViewGONE = 0;
        View.OnClickListener viewModelCancelClickListener = null;
        ObservableField<String> viewModelAddressText = null;
        AddressListViewModel2 viewModel = this.viewModel;
        boolean viewModelSelectionModeGet = false;
        ObservableBoolean viewModelSelectionMode = null;
        int viewModelSelectionModeViewGONEViewVISIBLE = 0;

        // 0x17 covers the address text, selection mode, view model and invalidate-all bits. For
        // example, if only selection mode changed (0x2), just the 0x16 block below runs and the
        // title and listeners are left alone.
        if ((dirtyFlags & 0x17L) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                if (viewModel != null) {
                    // read viewModel.AddressText
                    viewModelAddressText = viewModel.getTitle();
                }
                // Registration is redone on every title read so the listener follows whichever
                // ObservableField the current view model returns. A null view model unregisters
                // it.
                updateRegistration(0, viewModelAddressText);


                // With no view model or no field the text stays null, which clears the hint text.
                if (viewModelAddressText != null) {
                    // read viewModel.AddressText.get()
                    viewModelAddressTextGet = viewModelAddressText.get();
                }
            }
            if ((dirtyFlags & 0x14L) != 0) {
                if (viewModel != null) {
                    // read viewModel.cancelClickListener
                    viewModelCancelClickListener = viewModel.getCancelClickListener();
                    // read viewModel.addClickListener
                    viewModelAddClickListener = viewModel.getAddClickListener();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                if (viewModel != null) {
                    // read viewModel.SelectionMode
                    viewModelSelectionMode = viewModel.getSelectionMode();
                }
                updateRegistration(1, viewModelSelectionMode);

                if (viewModelSelectionMode != null) {
                    // read viewModel.SelectionMode.get()
                    viewModelSelectionModeGet = viewModelSelectionMode.get();
                }
                // The 0x20 to 0x100 bits only record which branch was taken, in the local copy of
                // the flags.
                if((dirtyFlags & 0x16L) != 0) {
                    if(viewModelSelectionModeGet) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read viewModel.SelectionMode.get() ? View.VISIBLE : View.GONE
                viewModelSelectionModeViewVISIBLEViewGONE = ((viewModelSelectionModeGet) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.SelectionMode.get() ? View.GONE : View.VISIBLE
                viewModelSelectionModeViewGONEViewVISIBLE = ((viewModelSelectionModeGet) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // Listeners are reassigned only when the view model is replaced or everything is
        // invalidated; a null view model assigns null, which clears them.
        if ((dirtyFlags & 0x14L) != 0) {
            this.actionButton.setOnClickListener(viewModelAddClickListener);
            this.addressText.setOnClickListener(viewModelCancelClickListener);
        }
        // These three views are switched in one step, so contentLayout is never visible at the
        // same time as addressText and the confirm bar.
        if ((dirtyFlags & 0x16L) != 0) {
            this.addressText.setVisibility(viewModelSelectionModeViewVISIBLEViewGONE);
            this.contentLayout.setVisibility(viewModelSelectionModeViewGONEViewVISIBLE);
            this.confirmBar.getRoot().setVisibility(viewModelSelectionModeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // TextViewBindingAdapter.setText leaves the view untouched when the new text equals
            // the current text.
            TextViewBindingAdapter.setText(this.hintText, viewModelAddressTextGet);
        }
        // The included confirm bar runs its pending bindings in this same pass, after this
        // binding's own views are written.
        executeBindingsOn(confirmBar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.AddressText
        flag 1 (0x2L): viewModel.SelectionMode
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): Footer
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.SelectionMode.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.SelectionMode.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.SelectionMode.get() ? View.GONE : View.VISIBLE
        flag 8 (0x100L): viewModel.SelectionMode.get() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
