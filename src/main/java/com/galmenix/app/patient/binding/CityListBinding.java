/*
 * Binds the city list layout to an AddressListViewModel. The view tree is scanned once to capture
 * the close button, search field, recycler, side bar, the root content layout and one text view.
 * After that, only the text view is kept in sync, and it shows the model's name field. Setting the
 * model, or any change to its name observable, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the flags, re-registers on the current name field and
 * pushes its value to the text view.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.address.viewModel.AddressListViewModel;

public class CityListBinding extends AddressListBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the array that mapBindings fills. Slots 0 and 1, the root layout
     * and the text view, are found by their layout tags instead and have no entry here.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Pending-change bits: 0x1 is the view model, 0x2 is its name field and 0x4 is a full
     * invalidation. Any non-zero value means a rebind is due.
     */
    private long mDirtyFlags;
    private final TextView mboundView1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hp_close_btn, 2);
        sViewsWithIds.put(R.id.hp_city_search, 3);
        sViewsWithIds.put(R.id.hp_recycler, 4);
        sViewsWithIds.put(R.id.side_bar, 5);
    }
    public CityListBinding(DataBindingComponent component, View root) {
        // Size 6 covers slots 0 to 5: the two tagged views plus the four id-mapped views.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }
    private CityListBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The 2 is the number of observable registration slots: slot 0 is the view model and slot
        // 1 is its name field.
        super(component, root, 2
                , (TextView) bindings[3]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[0]
                , (RecyclerView) bindings[4]
                , (WaveSideBar) bindings[5]
        );
        // All-ones makes the binding count as pending until invalidateAll, a few lines below,
        // narrows the flags to 0x4.
        this.mDirtyFlags = -1L;
        // The layout tag was only needed for mapBindings to locate this view, so it is cleared
        // afterwards.
        this.contentLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing them. 0x4 alone still falls inside the
                // 0x7 mask in executeBindings, so the next pass refreshes the text.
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
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the view model, is accepted; any other id returns false and changes
        // nothing.
        if (1 == variableId) {
            setViewModel((AddressListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(AddressListViewModel ViewModel) {
        // Moves the slot 0 listener to the new model, and a null model leaves the slot empty, so
        // later notifications from the model reach onFieldChange.
        updateRegistration(0, ViewModel);

        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property 1 as changed to observers of this binding, then schedules
        // executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, so slot 1 means the name field
        // itself fired, not the model.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((AddressListViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(AddressListViewModel ViewModel, int fieldId) {
        // Only fieldId 0, a change to the whole object, sets a dirty bit. Any other id returns
        // false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(ObservableField<String> viewModelName, int fieldId) {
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
        // Copying and clearing under the lock means changes that arrive during the pass set fresh
        // bits for the next rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> viewModelName = null;
        AddressListViewModel viewModel = this.viewModel;
        String viewModelNameGet = null;

        // 0x7 covers all three bits, so any pending change re-reads both the field and its value.
        // For example, flags 0x2 from a name change pass this test and the text is reset.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.name
                viewModelName = viewModel.getName();
            }
            // Re-registering slot 1 on each pass follows a replaced name field. When the model or
            // its field is null, the slot is cleared and the text becomes null.
            updateRegistration(1, viewModelName);


            if (viewModelName != null) {
                // read viewModel.name.get()
                viewModelNameGet = viewModelName.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Skipped when no bit is set, which leaves the current text in place.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelNameGet);
        }
    }



}
