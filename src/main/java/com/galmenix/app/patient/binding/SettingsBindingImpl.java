/*
 * Binds a settings layout to the ToolbarBinding base. The layout has a toolbar layout, a toolbar,
 * an icon, a version text and two more texts. mapBindings gathers the root and the six id-marked
 * views, the private constructor hands them to the base, and invalidateAll marks the first bind.
 * Nothing is observed, so executeBindings only clears the flags.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.athena.R;

public class SettingsBindingImpl extends ToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 6 follow the ids listed here, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_layout,1);
        sViewsWithIds.put(R.id.toolbar,2);
        sViewsWithIds.put(R.id.icon,3);
        sViewsWithIds.put(R.id.version,4);
        sViewsWithIds.put(R.id.hp_user_protocol,5);
        sViewsWithIds.put(R.id.privacy,6);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * -1 reads as pending until the first bind, and invalidateAll sets it to 0x1.
     */
    private long dirtyFlags = -1;

    public SettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 covers the root and the six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives slots in the order 5, 3, 6, 2, 1, 4 (hp_user_protocol, icon, privacy,
        // toolbar, toolbar_layout, version). Renumbering the map above without updating these
        // indexes would pass the wrong views or fail the casts.
        super(bindingComponent, root, 0

            , (TextView) bindings[5]
            , (ImageView) bindings[3]
            , (TextView) bindings[6]
            , (Toolbar) bindings[2]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[4]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root view.
        this.rootLayout.setTag(null);

        // Attaches this binding to the root view for later lookup.
        setRootTag(root);
        // 初始化数据绑定
        invalidateAll();
    }
    /**
     * 如果有必要,指明数据项已改变（比如绑定表达式中使用了）
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * 是否有被观察的“dirty”变量
     * @return
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置布局数据变量
     * @param variableId
     * @param variable
     * @return
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * 执行绑定器
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so hasPendingBindings becomes false.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }
    /**
     * 长生变化时
     * @param localFieldId
     * @param object
     * @param fieldId
     * @return
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so false is always returned.
        switch (localFieldId) {
        }
        return false;
    }
}
