/*
 * Binds the address search layout to an AddressSearchViewModel: the keyword field supplies
 * keywordText's text, and the view model supplies its click listener. The toolbar is an included
 * layout whose binding is invalidated, polled and executed along with this one. Slots 0 to 2
 * observe the toolbar, the view model and the keyword field, and each sets bit 1 << slot in
 * mDirtyFlags. executeBindings reads and clears those bits to decide which views to touch.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.uikit.satusView.ProgressRelativeLayout;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.address.viewModel.AddressSearchViewModel;
import com.galmenix.app.patient.module.address.widget.AddressSearchView;

public class AddressSearchBinding extends AddressSearchBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final TextView keywordText;
    // One bit per observed value, 0x8 requests a full rebind
    private long mDirtyFlags = -1L;
    static {
        // Sized for 7 bindings; the root at index 0 includes the toolbar layout, whose binding
        // lands at index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"hh_bind_toolbar_layout"}, new int[]{2}, new int[]{R.layout.hh_bind_toolbar_layout});
        // Views that have ids but no bound expression are placed by id at indices 3 to 6, where
        // the constructor hands them to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_text, 3);
        sViewsWithIds.put(R.id.hp_loading, 4);
        sViewsWithIds.put(R.id.hp_recycler, 5);
        sViewsWithIds.put(R.id.hp_address_search, 6);
    }


    public AddressSearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AddressSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots, 0 to 2. Index 1, the keyword text view, is the only view kept in
        // this class rather than in the base class.
        super(bindingComponent, root, 3
                , (AddressSearchView) bindings[6]
                , (ProgressRelativeLayout) bindings[4]
                , (LinearLayout) bindings[0]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[3]
                , (ToolbarBindingBase) bindings[2]
        );
        this.contentLayout.setTag(null);
        this.keywordText = (TextView) bindings[1];
        this.keywordText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-rebind bit 0x8 is part of both view masks in executeBindings, so every view
            // is refreshed.
            mDirtyFlags = 0x8L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar's pending state counts as well, since its pass runs from this binding's
        // executeBindings.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((AddressSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(AddressSearchViewModel ViewModel) {
        // Observes the view model in slot 1. Bit 0x2 makes the next pass re-read both the keyword
        // field and the click listener.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1 << n: toolbar 0x1, view model 0x2, keyword 0x4. Only field id 0
        // counts; any other id returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((ToolbarBindingBase) object, fieldId);
            case 1 :
                return onChangeViewModel((AddressSearchViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelKeyword((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(ToolbarBindingBase ToolbarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(AddressSearchViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelKeyword(ObservableField<String> ViewModelKeyword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so changes made during this pass set new bits
        // for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddressSearchViewModel viewModel = this.viewModel;
        // 0xe covers a full rebind, a new view model or a keyword change. Bit 0x1 on its own
        // leaves keywordText untouched.
        long keywordDirty = dirtyFlags & 0xeL;
        String viewModelKeywordFieldGet = null;
        View.OnClickListener viewModelTipClickListener;

        if (keywordDirty != 0) {
            // The listener is read only for bits in 0xa, a full rebind or a new view model. Worked
            // example: a keyword change sets just 0x4, so the listener computes to null here but
            // is not applied below, and the existing click listener stays in place.
            viewModelTipClickListener = (dirtyFlags & 0xaL) != 0 && viewModel != null ? viewModel.getTipClickListener() : null;
            ObservableField<String> viewModelKeyword;
            if (viewModel != null) {
                viewModelKeyword = viewModel.getKeyword();
            } else {
                viewModelKeyword = null;
            }
            // Moves slot 2 to the current keyword field, so later edits to that field set bit 0x4.
            updateRegistration(2, viewModelKeyword);
            if (viewModelKeyword != null) {
                viewModelKeywordFieldGet = viewModelKeyword.get();
            }
        } else {
            viewModelTipClickListener = null;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.keywordText.setOnClickListener(viewModelTipClickListener);
        }
        if (keywordDirty != 0) {
            TextViewBindingAdapter.setText(this.keywordText, viewModelKeywordFieldGet);
        }
        // The toolbar's pending bindings run on every pass, after keywordText is updated.
        executeBindingsOn(toolbarLayout);
    }
}
