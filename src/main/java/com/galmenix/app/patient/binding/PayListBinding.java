/*
 * Binds a LinearLayout-rooted list layout. The public constructor maps the root and three views
 * found by id into an array. The private one passes an ImageButton, a RelativeLayout and a
 * RecyclerView to RecyclerBaseBinding. It declares no variables and observes no fields, so
 * setVariable accepts any id without storing it, and executeBindings only clears the dirty flags.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.app.athena.R;

public class PayListBinding extends RecyclerBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    private final LinearLayout mRoot;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.commend_layout, 2);
        sViewsWithIds.put(R.id.buy_btn, 3);
    }

    public PayListBinding(DataBindingComponent dataBindingComponent, View root) {
        // The array has size 4: index 0 is the root, and 1, 2 and 3 are the views with the
        // recycler, commend_layout and buy_btn ids.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PayListBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Passes the views in reverse array order, 3 then 2 then 1, to match the base
        // constructor's parameters.
        super(dataBindingComponent, root, 0  , (ImageButton) bindings[3] , (RelativeLayout) bindings[2] , (RecyclerView) bindings[1] );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with 0x1 and asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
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
