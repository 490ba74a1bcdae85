/*
 * Binds an address-info layout to Java view references without binding any data. The public
 * constructor walks the view tree with mapBindings and passes eight of the found views to
 * ContentLayoutBinding. It keeps the root itself and schedules one rebind, and that rebind only
 * clears the dirty flag.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.athena.R;

public class AddressInfoBinding extends ContentLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is taken by the root view, so
     * eight ids need nine slots.
     */
    private static final SparseIntArray viewsWithIds;
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll replaces the flags with 1.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.hp_address_info_layout, 1);
        viewsWithIds.put(R.id.hp_top_info, 2);
        viewsWithIds.put(R.id.hp_name, 3);
        viewsWithIds.put(R.id.hp_phone, 4);
        viewsWithIds.put(R.id.hp_address, 5);
        viewsWithIds.put(R.id.hp_arrow, 6);
        viewsWithIds.put(R.id.hp_add_address_layout, 7);
        viewsWithIds.put(R.id.hp_address_bottom, 8);
    }

    public AddressInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private AddressInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow viewsWithIds. For example, hp_address_info_layout sits at slot 1 and
        // becomes the RelativeLayout argument, and hp_add_address_layout at slot 7 becomes the
        // FrameLayout.
        super(bindingComponent, root, 0, (FrameLayout) bindings[7], (TextView) bindings[5], (ImageView) bindings[8], (RelativeLayout) bindings[1], (ImageView) bindings[6], (TextView) bindings[3], (TextView) bindings[4], (LinearLayout) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Runs after every view reference is stored, so the root is linked to a fully built
        // binding.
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
            // Any nonzero value counts as pending, including the initial -1. Only executeBindings
            // brings it back to 0.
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
        // No variable is held, so every id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
