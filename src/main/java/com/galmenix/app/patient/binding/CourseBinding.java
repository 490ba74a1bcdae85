/*
 * Binds the course screen layout, which declares no variables. It only captures the top bar, tab
 * segment, pager and root coordinator layout from the view tree. The dirty-flag bookkeeping still
 * runs through invalidateAll and hasPendingBindings, but executeBindings only clears the flags and
 * updates no view.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.athena.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class CourseBinding extends CourseBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root coordinator layout from slot 0; it is used only so its layout tag can be cleared.
     */
    private final CoordinatorLayout mContainer;

    /**
     * Starts all-ones so the binding reports pending work; the constructor's invalidateAll then
     * narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.course_tabs, 2);
        sViewsWithIds.put(R.id.course_pager, 3);
    }

    public CourseBinding(DataBindingComponent component, View root) {
        // Size 4 covers the root at slot 0 and the three id-mapped views at slots 1 to 3.
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private CourseBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Zero observable slots: nothing is ever registered, so onFieldChange has no case to match
        // and always returns false.
        super(component, root, 0
                , (QMUIViewPager) bindings[3]
                , (QMUITabSegment) bindings[2]
                , (QMUITopBar) bindings[1]
        );
        this.mContainer = (CoordinatorLayout) bindings[0];
        this.mContainer.setTag(null);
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
        synchronized (this) {
            // Reading and zeroing the flags is the whole pass. Afterwards hasPendingBindings
            // returns false until invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
