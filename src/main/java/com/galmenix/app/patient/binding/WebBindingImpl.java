/*
 * Concrete binding for the web layout. mapBindings fills a five-slot array using the id table
 * below, and the constructor hands slots 1 to 4 to the base class in its own argument order,
 * keeping slot 0 as the root LinearLayout. No variables or observable fields exist, so a rebind
 * just clears the dirty flag.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmenix.android.uikit.satusView.ProgressRelativeLayout;
import com.galmenix.app.athena.R;

public class WebBindingImpl extends AbstractWebBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots: toolbar 1, status 2, webView 3, start 4, with slot 0 for the root; the constructor's
     * casts depend on these numbers.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.status, 2);
        sViewsWithIds.put(R.id.webView, 3);
        // The start id comes from QMUI's resource class, so the layout's button must use that
        // library id to be found.
        sViewsWithIds.put(com.qmuiteam.qmui.R.id.start, 4);
    }

    /**
     * -1 until the constructor's invalidateAll sets 1; executeBindings sets 0, so
     * hasPendingBindings reports false afterwards.
     */
    private long mDirtyFlags = -1L;

    public WebBindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private WebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[4], (ProgressRelativeLayout) bindings[2],
                (Toolbar) bindings[1], (WebView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the inflation tag from the root, then setRootTag records this binding on root.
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
        synchronized (this) {
            // Reads and resets the flag under the lock shared with invalidateAll and
            // hasPendingBindings.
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
