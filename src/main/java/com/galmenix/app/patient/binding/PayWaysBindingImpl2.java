/*
 * Binds the pay-ways layout. The constructor maps the inflated tree into an array, hands the
 * pay-ways view to the base class, keeps the root LinearLayout and then marks everything dirty. A
 * pay model can be stored through setVariable or setPayModel. Dirty bits live in mDirtyFlags under
 * the instance lock, and executeBindings only takes and clears them, so no view is written from
 * the model here.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.athena.R;

public class PayWaysBindingImpl2 extends PayWaysBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The pay_ways id maps to slot 1 of the bindings array; slot 0 holds the root, which is why
     * mapBindings is asked for 2 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pay_ways, 1);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public PayWaysBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PayWaysBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved in the base class listener table; slot 0 is the one that
        // onFieldChange dispatches on.
        super(bindingComponent, root, 1
            , (com.galmenix.app.patient.module.pay.widget.ways.PayWaysView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that mapBindings used to find the root view; setRootTag then ties
        // the root to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones start value of the field becomes just
                // bit 0x2, which hasPendingBindings still reports as pending until executeBindings
                // clears it.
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
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setPayModel((com.galmenix.app.patient.module.vip.widget.PayChoiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPayModel(@Nullable com.galmenix.app.patient.module.vip.widget.PayChoiceViewModel PayModel) {
        this.payModel = PayModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePayModel((com.galmenix.app.patient.module.vip.widget.PayChoiceViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePayModel(com.galmenix.app.patient.module.vip.widget.PayChoiceViewModel PayModel, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): payModel
        flag 1 (0x2L): null
    flag mapping end*/
}
