/*
 * Binds one medical-record tile to a RecordFormViewModel. Three observables on the view model
 * (progress, selectable, uploadFailed) and the view model itself each own a local slot and a dirty
 * bit. Change callbacks and setViewModel set those bits under a lock on this object.
 * executeBindings re-reads only the affected values and writes the progress bar's value and
 * visibility, the container's visibility and the checkbox's visibility.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.galmenix.android.uikit.widget.HHSquareLayout;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.medicRecords.viewModel.RecordFormViewModel;

public class MedicRecordItemBinding extends MedicRecordItemBindingBase  {

    /**
     * There are no included layouts. The three ids map to slots 4 to 6, which executeBindings
     * never writes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item, 4);
        sViewsWithIds.put(R.id.error_bg, 5);
        sViewsWithIds.put(R.id.error_icon, 6);
    }
    // views
    private final HHSquareLayout squareLayout;
    private final ProgressBar progressBar;

    public MedicRecordItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 7 slots are: 0 the square root layout, 1 the progress bar, 2 the item container, 3
        // the checkbox, and 4 to 6 the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MedicRecordItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 local slots are 0 progress, 1 selectable, 2 uploadFailed and 3 the view model.
        super(bindingComponent, root, 4
            , (View) bindings[5]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[2]
            , (ImageView) bindings[4]
            , (CheckBox) bindings[3]
            );
        this.itemContainer.setTag(null);
        // The root and the progress bar are held privately because only this class needs them: the
        // root so its tag can be cleared, and the progress bar so it can be written.
        this.squareLayout = (HHSquareLayout) bindings[0];
        this.squareLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.selectCheckBox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 4 (0x10) lies inside every mask used in executeBindings (0x19, 0x1a, 0x1c,
                // 0x1f), so assigning it alone rebinds every view.
                mDirtyFlags = 0x10L;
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
            if (1 == variableId) {
                setViewModel((com.galmenix.app.patient.medicRecords.viewModel.RecordFormViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Registers the view model in slot 3 and marks bit 0x8, which makes all three observables be
     * re-read and re-registered. The base class declares no setter, so callers holding the base
     * type go through setVariable.
     */
    public void setViewModel(com.galmenix.app.patient.medicRecords.viewModel.RecordFormViewModel viewModel) {
        updateRegistration(3, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((ObservableInt) object, fieldId);
            case 1 :
                return onChangeFirstBoolean((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeSecondBoolean((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModel((com.galmenix.app.patient.medicRecords.viewModel.RecordFormViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(ObservableInt Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeFirstBoolean(ObservableBoolean FirstBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeSecondBoolean(ObservableBoolean SecondBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(RecordFormViewModel ViewModel, int fieldId) {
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
        int viewModelProgressGetInt = 0;
        int progressViewModelProgressGetInt100ViewGONEViewVISIBLE = 0;
        int viewModelSelectableViewVISIBLEViewGONE = 0;
        int viewModelUploadFailedViewVISIBLEViewGONE = 0;
        com.galmenix.app.patient.medicRecords.viewModel.RecordFormViewModel viewModel = this.viewModel;
        boolean viewModelProgressGetInt100 = false;
        ObservableBoolean viewModelUploadFailed = null;
        ObservableBoolean viewModelSelectable = null;
        ObservableInt viewModelProgress = null;
        boolean viewModelUploadFailedGetBoolean = false;
        boolean viewModelSelectableGetBoolean = false;

        // For example, progress moving from 40 to 100 sets only 0x1. Only the 0x19 block then
        // runs: it reads 100, the comparison is true, and the bar is hidden with progress 100.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.progress;
                }
                // The progress listener is re-registered on whatever ObservableInt the current
                // view model holds; a null view model removes it.
                updateRegistration(0, viewModelProgress);

                if (viewModelProgress != null) {
                    // read viewModel.progress.get()
                    viewModelProgressGetInt = viewModelProgress.get();
                }

                    // read ((viewModel.progress.get()) == (100))
                viewModelProgressGetInt100 = ((viewModelProgressGetInt) == (100));
                // The branch bits 0x20 and 0x40 are set only in this local copy of the flags.
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelProgressGetInt100) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read ((viewModel.progress.get()) == (100)) ? View.GONE : View.VISIBLE
                progressViewModelProgressGetInt100ViewGONEViewVISIBLE = ((viewModelProgressGetInt100) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectable
                    viewModelSelectable = viewModel.selectable;
                }
                // The selectable listener is re-registered against the current view model's field
                // on each read.
                updateRegistration(1, viewModelSelectable);

                if (viewModelSelectable != null) {
                    // read viewModel.selectable.get()
                    viewModelSelectableGetBoolean = viewModelSelectable.get();
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelSelectableGetBoolean) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read viewModel.selectable.get() ? View.VISIBLE : View.GONE
                viewModelSelectableViewVISIBLEViewGONE = ((viewModelSelectableGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // uploadFailed drives the visibility of the item container.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.uploadFailed
                    viewModelUploadFailed = viewModel.uploadFailed;
                }
                updateRegistration(2, viewModelUploadFailed);

                if (viewModelUploadFailed != null) {
                    // read viewModel.uploadFailed.get()
                    viewModelUploadFailedGetBoolean = viewModelUploadFailed.get();
                }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelUploadFailedGetBoolean) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read viewModel.uploadFailed.get() ? View.VISIBLE : View.GONE
                viewModelUploadFailedViewVISIBLEViewGONE = ((viewModelUploadFailedGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The container shows only while uploadFailed is true; a null view model leaves it GONE.
        if ((dirtyFlags & 0x1cL) != 0) {
                this.itemContainer.setVisibility(viewModelUploadFailedViewVISIBLEViewGONE);
        }
        // With a null view model the progress read stays 0, and since 0 is not 100 the bar shows
        // empty and VISIBLE.
        if ((dirtyFlags & 0x19L) != 0) {
                this.progressBar.setProgress(viewModelProgressGetInt);
                this.progressBar.setVisibility(progressViewModelProgressGetInt100ViewGONEViewVISIBLE);
        }
        // The checkbox is VISIBLE only while selectable is true.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.selectCheckBox.setVisibility(viewModelSelectableViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.progress
        flag 1 (0x2L): viewModel.selectable
        flag 2 (0x4L): viewModel.uploadFailed
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): ((viewModel.progress.get()) == (100)) ? View.GONE : View.VISIBLE
        flag 6 (0x40L): ((viewModel.progress.get()) == (100)) ? View.GONE : View.VISIBLE
        flag 7 (0x80L): viewModel.selectable.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.selectable.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.uploadFailed.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.uploadFailed.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
