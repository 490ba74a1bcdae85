/*
 * Binds the drug order layout to a DrugOrderViewModel and to an included toolbar binding. Five
 * observables of the model, the model itself and the toolbar each get a registration slot and a
 * dirty bit: 0x1 toolbar, 0x2 loading, 0x4 title, 0x8 visible, 0x10 price, 0x20 enabled and 0x40
 * the model. A separate bit, 0x80, marks a full invalidation. A change sets its bit and requests a
 * rebind. executeBindings takes the bits, reads only the observables whose mask matches, applies
 * each result to its views, and finally runs the toolbar's own pending bindings.
 */
package com.galmenix.app.patient.binding;

import android.text.SpannableString;
import android.text.Spanned;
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

import com.galmenix.android.uikit.satusView.ProgressRelativeLayout;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.drug.viewModel.DrugOrderViewModel;

public class DrugOrderBinding extends DrugOrderBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Views bound only in this class. Slot 0 is the root LinearLayout, slots 3 and 4 show the
     * title and price text, and slot 5 is a button that takes the model's call listener and
     * follows the visible flag.
     */
    private final LinearLayout mboundView0;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final Button mboundView5;

    /**
     * All-ones until the constructor's invalidateAll replaces it with 0x80.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // The view at slot 0 includes one layout, and that layout's binding is stored at slot 7 of
        // the 12-entry bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0
                , new String[]{"hh_bind_toolbar_layout"}
                , new int[]{7}
                , new int[]{R.layout.hh_bind_toolbar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hp_status, 8);
        sViewsWithIds.put(R.id.hp_recycler, 9);
        sViewsWithIds.put(R.id.hp_logistics_btn, 10);
        sViewsWithIds.put(R.id.hp_pay_layout, 11);
    }

    public DrugOrderBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 12, sIncludes, sViewsWithIds));
    }

    private DrugOrderBinding(DataBindingComponent component, View root, Object[] bindings) {
        // 7 registration slots, 0 to 6, as dispatched in onFieldChange. Slot 7 of the array holds
        // the included toolbar binding, not a view, while the root layout field comes from slot 1.
        super(component, root, 7
                , (LinearLayout) bindings[1]
                , (Button) bindings[10]
                , (LinearLayout) bindings[11]
                , (RecyclerView) bindings[9]
                , (ProgressRelativeLayout) bindings[8]
                , (Button) bindings[6]
                , (TextView) bindings[2]
                , (ToolbarBindingBase) bindings[7]
        );
        // Layout tags on these views are cleared once mapBindings has placed them in the array.
        this.rootLayout.setTag(null);
        this.payButton.setTag(null);
        this.priceText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (Button) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is not a field bit, yet it lies inside every mask tested in executeBindings
            // (0xfe, 0xc2, 0xc0, 0xc4, 0xc8, 0xd0, 0xe0), so one full pass refreshes every view.
            mDirtyFlags = 0x80L;
        }
        // The included toolbar is invalidated as well, so its views refresh in the same cycle.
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
        // Pending work in the included toolbar also counts, even when this binding's own flags are
        // clear.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; other ids return false.
        if (1 == variableId) {
            setViewModel((DrugOrderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(DrugOrderViewModel ViewModel) {
        // Slot 6 moves to the new model, and passing null leaves no model listener registered.
        updateRegistration(6, ViewModel);

        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x40 is part of every read mask, so a new model re-reads all five observables and
            // both click listeners.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1 << n. For example, slot 4, the price field, sets 0x10, and slot 6, the
        // model, sets 0x40.
        switch (localFieldId) {
            case 0:
                return onChangeToolbarLayout((ToolbarBindingBase) object, fieldId);
            case 1:
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelTitle((ObservableField<Spanned>) object, fieldId);
            case 3:
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelPrice((ObservableField<SpannableString>) object, fieldId);
            case 5:
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModel((DrugOrderViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarLayout(ToolbarBindingBase ToolbarLayout, int fieldId) {
        // A whole-object change of the toolbar binding sets 0x1. This bit lies outside every mask,
        // so the resulting pass reaches only the unconditional toolbar step at its end.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(ObservableBoolean viewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<Spanned> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVisible(ObservableBoolean viewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPrice(ObservableField<SpannableString> viewModelPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEnabled(ObservableBoolean viewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(DrugOrderViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taken and cleared under the lock, so changes arriving during the pass set bits for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelEnabledViewGONEViewVISIBLE = 0;
        ObservableBoolean viewModelEnabled = null;
        int viewGONEViewVISIBLE = 0;
        ObservableBoolean viewModelVisible = null;
        Spanned viewModelTitleGet = null;
        ObservableField<Spanned> viewModelTitle = null;
        View.OnClickListener viewModelOnCallAction = null;
        boolean viewModelLoading1 = false;
        View.OnClickListener viewModelOnPayAction = null;
        ObservableBoolean viewModelLoading = null;
        ObservableField<SpannableString> viewModelPrice = null;
        DrugOrderViewModel viewModel = this.viewModel;
        boolean viewModelEnabledGet = false;
        boolean viewModelVisibleGet = false;
        SpannableString viewModelPrice1 = null;
        boolean viewModelLoadingGetBoolEXTERNAL1 = false;

        // 0xfe skips the whole read phase when only the toolbar bit 0x1 is set.
        if ((dirtyFlags & 0xfeL) != 0) {


            // 0xc2 is the loading bit 0x2 plus the model bit 0x40 and the full bit 0x80. Each
            // block below is gated the same way, by its own bit plus 0xc0.
            if ((dirtyFlags & 0xc2L) != 0) {

                // read viewModel.loading
                viewModelLoading = viewModel != null ? viewModel.getLoadingVisible() : null;
                // Re-registers slot 1 on whatever observable getLoadingVisible returns, and a null
                // model clears the slot.
                updateRegistration(1, viewModelLoading);


                // With a null observable the value stays false, so the negation below is true and
                // the pay button ends up enabled.
                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoading1 = viewModelLoading.get();
                }


                // read viewModel.loading.get() ? false : true
                viewModelLoadingGetBoolEXTERNAL1 = ((viewModelLoading1) ? (false) : (true));
            }
            // Both listeners come from plain getters, not observables, so only a new model (0x40)
            // or a full invalidation (0x80) refreshes them.
            if ((dirtyFlags & 0xc0L) != 0) {

                // read viewModel != null ? viewModel.callAction : null
                viewModelOnCallAction = ((viewModel != null) ? (viewModel.getCallClickListener()) : null);
                // read viewModel != null ? viewModel.payAction : null
                viewModelOnPayAction = ((viewModel != null) ? (viewModel.getPayClickListener()) : null);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                // read viewModel.title
                viewModelTitle = viewModel != null ? viewModel.getCountInfo() : null;
                // Slot 2 follows getCountInfo; its Spanned value goes to the text view at slot 3.
                updateRegistration(2, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                // read viewModel.visible
                viewModelVisible = viewModel != null ? viewModel.getInvalidState() : null;
                // Slot 3 follows getInvalidState. True shows both priceText and the call button,
                // while false or a null field hides both with GONE.
                updateRegistration(3, viewModelVisible);


                if (viewModelVisible != null) {
                    // read viewModel.visible.get()
                    viewModelVisibleGet = viewModelVisible.get();
                }
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (viewModelVisibleGet) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }


                // read viewModel.visible.get() ? View.VISIBLE : View.GONE
                viewGONEViewVISIBLE = ((viewModelVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                // read viewModel.price
                viewModelPrice = viewModel != null ? viewModel.getPriceText() : null;
                // Slot 4 follows getPriceText; its value goes to the text view at slot 4.
                updateRegistration(4, viewModelPrice);


                if (viewModelPrice != null) {
                    // read viewModel.price.get()
                    viewModelPrice1 = viewModelPrice.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                // read viewModel.enabled
                viewModelEnabled = viewModel != null ? viewModel.getNoSelection() : null;
                // Slot 5 follows getNoSelection, and the result is inverted: true gives GONE for
                // rootLayout, while false or a null field gives VISIBLE.
                updateRegistration(5, viewModelEnabled);


                if (viewModelEnabled != null) {
                    // read viewModel.enabled.get()
                    viewModelEnabledGet = viewModelEnabled.get();
                }
                if ((dirtyFlags & 0xe0L) != 0) {
                    if (viewModelEnabledGet) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }


                // read viewModel.enabled.get() ? View.GONE : View.VISIBLE
                viewModelEnabledViewGONEViewVISIBLE = ((viewModelEnabledGet) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // Each view update uses the same mask as its read, so a view changes only when one of its
        // inputs did. For example, flags 0x10 from a price change pass only the 0xd0 test and
        // update just the slot 4 text.
        if ((dirtyFlags & 0xe0L) != 0) {
            this.rootLayout.setVisibility(viewModelEnabledViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.payButton.setOnClickListener(viewModelOnPayAction);
            this.mboundView5.setOnClickListener(viewModelOnCallAction);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // The pay button is enabled only while loading is false, using the negation computed
            // in the read phase.
            this.payButton.setEnabled(viewModelLoadingGetBoolEXTERNAL1);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.priceText.setVisibility(viewGONEViewVISIBLE);
            this.mboundView5.setVisibility(viewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelPrice1);
        }
        // Runs on every pass so the included toolbar applies its own pending changes together with
        // this binding.
        executeBindingsOn(this.toolbarLayout);
    }
}
