/*
 * Binds a layout that has a LinearLayout root, five views with ids, and no variables or binding
 * expressions. The constructor maps the view tree into a six-slot array, passes slots 1 to 5 to
 * the base class and schedules one rebind. After that, executeBindings only clears the dirty
 * flags, because no view value depends on data.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.athena.R;

public class HealthLeaveBinding extends HealthLeaveBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // views that have an id but no binding expression
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is left for
        // the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.section, 1);
        sViewsWithIds.put(R.id.hp_leave_content, 2);
        sViewsWithIds.put(R.id.hp_leave_image, 3);
        sViewsWithIds.put(R.id.hp_loading, 4);
        sViewsWithIds.put(R.id.hp_save_btn, 5);
    }

    // views
    private final android.widget.LinearLayout rootLayout;

    public HealthLeaveBinding(DataBindingComponent bindingComponent, View root) {
        // Walks the view tree under root and returns six views: the root at index 0 and the ids
        // above at their listed indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HealthLeaveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no observable is ever registered and onFieldChange is
        // never given a slot.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.qmuiteam.qmui.widget.QMUILoadingView) bindings[4]
            , (android.widget.Button) bindings[5]
            , (com.galmenix.app.patient.module.health.widget.HealthSection) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
