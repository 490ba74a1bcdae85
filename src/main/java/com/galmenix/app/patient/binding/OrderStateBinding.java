/*
 * Locates an order-state layout's views and exposes them through OrderBindingBase without binding
 * any data. The constructor maps the root and three views found by id, keeps the root privately,
 * and schedules one rebind. That rebind only resets the dirty flag.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.drug.widget.OrderAddressView;
import com.galmenix.app.patient.module.drug.widget.OrderStateView;

public class OrderStateBinding extends OrderBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        // hp_state goes to slot 1, hp_state_bottom to slot 2 and hp_address to slot 3. The root
        // takes slot 0, so the array has four slots.
        viewsWithIds.put(R.id.hp_state, 1);
        viewsWithIds.put(R.id.hp_state_bottom, 2);
        viewsWithIds.put(R.id.hp_address, 3);
    }

    public OrderStateBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private OrderStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes address, state and bottom in that order, so slots 3, 1 and 2 are passed
        // in that sequence.
        super(bindingComponent, root, 0, (OrderAddressView) bindings[3], (OrderStateView) bindings[1], (View) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only the initial -1 or invalidateAll's 1 make this true, since executeBindings
            // resets the flag to 0.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is accepted and ignored, since no variable is held.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable fields are registered.
        return false;
    }
}
