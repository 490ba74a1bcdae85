/*
 * Binds a LinearLayout-rooted layout to ChargeBaseBinding. The public constructor collects the
 * root and three id-mapped views into an array, and the private one passes them up by index. There
 * are no variables or observed fields, so setVariable accepts any id without storing anything, and
 * a rebind only resets the dirty flags.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.athena.R;

public class ChargeBinding extends ChargeBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    private final LinearLayout mRoot;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.charge, 1);
        sViewsWithIds.put(R.id.weixin, 2);
        sViewsWithIds.put(R.id.ali, 3);
    }

    public ChargeBinding(DataBindingComponent dataBindingComponent, View root) {
        // The array has size 4: index 0 is the root, and indices 1 to 3 hold the views mapped in
        // sViewsWithIds.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChargeBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not the array: index 3 goes to aliLayout, 1
        // to chargeButton and 2 to weixinLayout.
        super(dataBindingComponent, root, 0  , (RelativeLayout) bindings[3] , (Button) bindings[1] , (RelativeLayout) bindings[2] );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class instead of running it now.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
