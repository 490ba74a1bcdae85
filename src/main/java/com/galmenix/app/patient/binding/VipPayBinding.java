/*
 * Binds the VIP purchase screen to a VipViewModel. The constructor maps the views and the included
 * toolbar, clears tags and schedules a full pass. Changes to two visibility booleans and
 * replacement of the view model set dirty bits under a lock on this object. executeBindings reads
 * only the affected values and writes three click listeners and two card visibilities. It then
 * runs the toolbar's own bindings.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.galmenix.android.uikit.satusView.ProgressRelativeLayout;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.pay.widget.ways.PayWaysView;
import com.galmenix.app.patient.module.vip.viewModel.VipViewModel;
import com.galmenix.app.patient.module.vip.widget.ProductCardView;

public class VipPayBinding extends VipBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root (slot 0) includes hh_bind_toolbar_layout, whose binding fills slot 4 and is
        // cast to ToolbarBindingBase.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
                new String[] {"hh_bind_toolbar_layout"},
                new int[] {4},
                new int[] {R.layout.hh_bind_toolbar_layout});
        // The status layout, scroll view and pay-ways view are found by id in slots 5 to 7;
        // executeBindings writes none of them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status, 5);
        sViewsWithIds.put(R.id.hp_scroll, 6);
        sViewsWithIds.put(R.id.hp_pay, 7);
    }

    public VipPayBinding(DataBindingComponent bindingComponent, View root) {
        // The 8 slots are: 0 the root, 1 to 3 the two cards and the button, 4 the toolbar include,
        // and 5 to 7 the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VipPayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 local slots are 0 the toolbar, 1 secondCardVisible, 2 firstCardVisible and 3 the
        // view model.
        super(bindingComponent, root, 4
            , (Button) bindings[3]
            , (ProductCardView) bindings[1]
            , (ProductCardView) bindings[2]
            , (RelativeLayout) bindings[0]
            , (PayWaysView) bindings[7]
            , (NestedScrollView) bindings[6]
            , (ProgressRelativeLayout) bindings[5]
            , (ToolbarBindingBase) bindings[4]
            );
        // The mapping tags on the button, both cards and the root layout are cleared, and
        // setRootTag ties the root view to this binding.
        this.confirmButton.setTag(null);
        this.productCardFirst.setTag(null);
        this.productCardSecond.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (1 == variableId) {
                setViewModel((com.galmenix.app.patient.module.vip.viewModel.VipViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(com.galmenix.app.patient.module.vip.viewModel.VipViewModel ViewModel) {
        updateRegistration(3, ViewModel);
        this.viewModel = ViewModel;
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
                return onChangeToolbar((ToolbarBindingBase) object, fieldId);
            case 1 :
                return onChangeFirstBoolean((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeSecondBoolean((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModel((com.galmenix.app.patient.module.vip.viewModel.VipViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 lies outside every mask in executeBindings, so a toolbar-only change leads just to
     * the executeBindingsOn call at the end of the pass.
     */
    private boolean onChangeToolbar(ToolbarBindingBase Toolbar, int fieldId) {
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
    private boolean onChangeViewModel(VipViewModel ViewModel, int fieldId) {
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
        // The flags are snapshotted and cleared under the lock, so updates made during the pass
        // schedule another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galmenix.app.patient.module.vip.viewModel.VipViewModel viewModel = this.viewModel;
        View.OnClickListener viewModelBuyClickAndroidViewViewOnClickListener = null;
        View.OnClickListener viewModelSecondCardClickAndroidViewViewOnClickListener = null;
        View.OnClickListener viewModelFirstCardClickAndroidViewViewOnClickListener = null;
        ObservableBoolean viewModelSecondCardView = null;
        ObservableBoolean viewModelFirstCardView = null;
        boolean viewModelSecondCardViewGetBoolean = false;
        boolean viewModelFirstCardViewGetBoolean = false;
        int viewModelSecondCardViewViewVISIBLEViewGONE = 0;
        int viewModelFirstCardViewViewVISIBLEViewGONE = 0;

        // 0x1e covers the second card, the first card, the view model and the invalidate-all bits.
        if ((dirtyFlags & 0x1eL) != 0) {
            // The click listeners are plain fields read only here. A listener replaced later on
            // the view model reaches the views only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read viewModel.buyClick
                    viewModelBuyClickAndroidViewViewOnClickListener = viewModel.buyClick;
                    // read viewModel.secondCardClick
                    viewModelSecondCardClickAndroidViewViewOnClickListener = viewModel.secondCardClick;
                    // read viewModel.firstCardClick
                    viewModelFirstCardClickAndroidViewViewOnClickListener = viewModel.firstCardClick;
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.secondCardView
                    viewModelSecondCardView = viewModel.secondCardVisible;
                }
                // Slot 1 is re-registered on the current secondCardVisible field; a null view
                // model removes the listener.
                updateRegistration(1, viewModelSecondCardView);

                if (viewModelSecondCardView != null) {
                    // read viewModel.secondCardView.get()
                    viewModelSecondCardViewGetBoolean = viewModelSecondCardView.get();
                }
                // The branch bits 0x80 and 0x100 are set only in the local flags.
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModelSecondCardViewGetBoolean) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // read viewModel.secondCardView.get() ? View.VISIBLE : View.GONE
                viewModelSecondCardViewViewVISIBLEViewGONE = ((viewModelSecondCardViewGetBoolean) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.firstCardView
                    viewModelFirstCardView = viewModel.firstCardVisible;
                }
                // Slot 2 follows the current firstCardVisible field in the same way as slot 1.
                updateRegistration(2, viewModelFirstCardView);

                if (viewModelFirstCardView != null) {
                    // read viewModel.firstCardView.get()
                    viewModelFirstCardViewGetBoolean = viewModelFirstCardView.get();
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModelFirstCardViewGetBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // read viewModel.firstCardView.get() ? View.VISIBLE : View.GONE
                viewModelFirstCardViewViewVISIBLEViewGONE = ((viewModelFirstCardViewGetBoolean) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // With a null view model all three listeners are set to null, which clears them.
        if ((dirtyFlags & 0x18L) != 0) {
            this.confirmButton.setOnClickListener(viewModelBuyClickAndroidViewViewOnClickListener);
            this.productCardFirst.setOnClickListener(viewModelFirstCardClickAndroidViewViewOnClickListener);
            this.productCardSecond.setOnClickListener(viewModelSecondCardClickAndroidViewViewOnClickListener);
        }
        // Each card's visibility is written only when its own boolean or the view model changed,
        // so toggling one card leaves the other untouched.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.productCardFirst.setVisibility(viewModelFirstCardViewViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.productCardSecond.setVisibility(viewModelSecondCardViewViewVISIBLEViewGONE);
        }
        // The toolbar's bindings run last, in this same pass.
        executeBindingsOn(includedBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includedBinding
        flag 1 (0x2L): viewModel.secondCardView
        flag 2 (0x4L): viewModel.firstCardView
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.firstCardView.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.firstCardView.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.secondCardView.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.secondCardView.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
