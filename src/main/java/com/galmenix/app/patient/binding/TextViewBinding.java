/*
 * Binds a layout that is a single TextView. With sViewsWithIds null, mapBindings fills a one-slot
 * array whose only entry is the root, which becomes textView. There are no variables or observed
 * fields, so setVariable accepts any id without storing it, and a rebind only clears the dirty
 * flags.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextViewBinding extends TextBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;

    static {
        // Null because the root is the only view the binding needs, so no child views are looked
        // up by id.
        sViewsWithIds = null;
    }

    public TextViewBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TextViewBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, 0  , (TextView) bindings[0] );
        // The root is the text view itself, so its tag is cleared here before setRootTag stores
        // this binding on it.
        this.textView.setTag(null);
        setRootTag(root);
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
