/*
 * Binds a screen made of a root layout, an included toolbar layout and an OK button. It has no
 * variables; its own dirty bits only mark that a pass is due, and each pass just runs the toolbar
 * binding's pending work. invalidateAll and hasPendingBindings also reach the toolbar binding, so
 * invalidating or querying this binding covers both.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.athena.R;

public class OkBindingImpl extends OkBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots: root 0, the included toolbar 1, hp_ok 2. The include is declared as a child
        // of slot 0, and mapBindings builds its binding from the named layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(
                0
                , new String[]{"hh_bind_toolbar_layout"}
                , new int[]{1}
                , new int[]{R.layout.hh_bind_toolbar_layout}
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hp_ok, 2);
    }

    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    public OkBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private OkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, which onFieldChange treats as the toolbar binding.
        super(bindingComponent, root, 1
                , (Button) bindings[2]
                , (ToolbarBindingBase) bindings[1]
        );
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    // 标记全部需要刷新
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full invalidation and 0x1 a toolbar change; executeBindings reads
            // neither, so these bits only make a pass pending.
            mDirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    // 注册监听事件时候触发
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((ToolbarBindingBase) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarBindingBase toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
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

        // Runs the toolbar binding's pending bindings inside this pass, so the child refreshes
        // whenever the parent does.
        executeBindingsOn(this.toolbarBinding);
    }
}
