/*
 * Concrete binding for the drug layout. A static table maps view ids to array slots, mapBindings
 * fills a five-slot array from the inflated view, and the constructor passes slots 1 to 4 to the
 * base class while keeping slot 0 as the root RelativeLayout. With no variables or observable
 * fields, rebinding only resets a dirty flag.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.uikit.widget.DrugView;

public class DrugBindingImpl extends AbstractDrugBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot numbers must match the casts in the private constructor: toolbar_layout 1, toolbar 2,
     * drugs 3, buy_btn 4. Slot 0 is the root, which has no id entry.
     */
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.drugs, 3);
        sViewsWithIds.put(R.id.buy_btn, 4);
    }

    /**
     * Starts at -1, the constructor's invalidateAll sets it to 1, and executeBindings resets it to
     * 0, which is when hasPendingBindings turns false.
     */
    private long mDirtyFlags = -1L;

    public DrugBindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private DrugBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[4], (DrugView) bindings[3], (Toolbar) bindings[2], (LinearLayout) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag data binding placed on the root during inflation; setRootTag then stores
        // this binding on root.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flag is read and cleared under the same lock that invalidateAll and
        // hasPendingBindings use.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
