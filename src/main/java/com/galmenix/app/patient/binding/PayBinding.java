/*
 * Binds the pay layout to a PayViewModel, reading its amount and label fields and its pay click
 * listener directly from the view model's fields. Slots 0 and 1 observe the amount and label
 * fields and slot 2 observes the view model itself; each sets bit 1 << slot in mDirtyFlags.
 * executeBindings reads and clears the flags, then updates titleText, the label view at index 1
 * and the button at index 3 only where their masks match.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.pay.viewModel.PayViewModel;
import com.galmenix.app.patient.module.pay.widget.ways.PayWaysView;

public class PayBinding extends PayBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // One bit per observed value, 0x8 requests a full rebind
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;
    private final Button mboundView3;
    private final TextView mboundView1;
    static {
        // There are no included layouts. The toolbar and the payment ways view have ids but no
        // bound expression, so they are mapped by id to indices 4 and 5.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.pay_ways, 5);
    }


    public PayBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots. titleText comes from index 2, while the root at 0, the label
        // view at 1 and the button at 3 are kept in this class.
        super(bindingComponent, root, 3
                , (TextView) bindings[2]
                , (PayWaysView) bindings[5]
                , (Toolbar) bindings[4]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 matches all three view masks, so every view is written. There is no included
            // binding to invalidate.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            setViewModel((PayViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(PayViewModel ViewModel) {
        // Watches the view model in slot 2. Bit 0x4 is part of every view mask, so a new model
        // refreshes both texts and the button's listener.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1 << n: amount 0x1, label 0x2, view model 0x4. Only field id 0 counts.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAmount((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelLabel((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModel((PayViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAmount(ObservableField<String> ViewModelAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabel(ObservableField<String> ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(PayViewModel ViewModel, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change made during this pass is
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PayViewModel viewModel = this.viewModel;
        View.OnClickListener viewModelPayClickListener = null;
        String viewModelAmountFieldGet;
        String viewModelLabelFieldGet;

        // 0xf is every bit in use, so this branch runs whenever anything changed.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd covers a full rebind, a new view model or an amount change. Worked example: an
            // amount change sets only 0x1, so only the amount is re-read and only titleText is
            // written, while the label and the button are left alone.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<String> viewModelAmount;
                if (viewModel != null) {
                    viewModelAmount = viewModel.amount;
                } else {
                    viewModelAmount = null;
                }
                // Re-registers slot 0 on the current amount field, so a replaced field is observed
                // instead of the old one.
                updateRegistration(0, viewModelAmount);
                if (viewModelAmount != null) {
                    viewModelAmountFieldGet = viewModelAmount.get();
                } else {
                    viewModelAmountFieldGet = null;
                }
            } else {
                viewModelAmountFieldGet = null;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<String> viewModelLabel;
                if (viewModel != null) {
                    viewModelLabel = viewModel.label;
                } else {
                    viewModelLabel = null;
                }
                updateRegistration(1, viewModelLabel);
                if (viewModelLabel != null) {
                    viewModelLabelFieldGet = viewModelLabel.get();
                } else {
                    viewModelLabelFieldGet = null;
                }
            } else {
                viewModelLabelFieldGet = null;
            }
            // The listener is a plain field that is not observed, so it is refreshed only for a
            // new view model or a full rebind. Without a view model it stays null, and the
            // button's listener is cleared.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                viewModelPayClickListener = viewModel.payClickListener;
            }
        } else {
            viewModelAmountFieldGet = null;
            viewModelLabelFieldGet = null;
        }
        // Each write uses the same mask that computed its value, so a null left by an unmatched
        // mask never reaches a view.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelLabelFieldGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView3.setOnClickListener(viewModelPayClickListener);
        }
        // titleText shows the amount field's value.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelAmountFieldGet);
        }
    }
}
