/*
 * Binds the call web page layout. The public constructor has mapBindings walk the root view once
 * to find the toolbar, status layout, web view and call button, hands them to the base class and
 * marks the binding dirty. The layout has no variables or observed fields, so setVariable,
 * onFieldChange and executeBindings only keep the dirty-flag bookkeeping and never touch a view.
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

public class CallWebPageBinding extends CallWebBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the array mapBindings fills; slot 0 is the root layout, so
     * the IDs take slots 1 to 4 and the array size passed below is 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.status, 2);
        sViewsWithIds.put(R.id.webView, 3);
        sViewsWithIds.put(R.id.call_btn, 4);
    }
    // views
    private final LinearLayout mRootLayout;
    // runtime variables
    private long mDirtyFlags = -1L;

    public CallWebPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CallWebPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (ProgressRelativeLayout) bindings[2]
            , (Toolbar) bindings[1]
            , (WebView) bindings[3]
            );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
