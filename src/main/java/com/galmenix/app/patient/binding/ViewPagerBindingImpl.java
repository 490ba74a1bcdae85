/*
 * Builds a ViewPagerBindingBase from an inflated root. mapBindings collects the root and the two
 * id-marked views, the private constructor casts them into the base fields, and invalidateAll
 * marks the first bind. Nothing is observed, so executeBindings only clears the dirty flags.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.video.widget.VerticalViewPager;

public class ViewPagerBindingImpl extends ViewPagerBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // R.id.vvp goes to slot 1 (viewPager) and R.id.toolbar to slot 2. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vvp,1);
        sViewsWithIds.put(R.id.toolbar,2);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * -1 counts as pending until the first bind, and invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1;

    // 初始化
    public ViewPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 3 is the root slot plus the two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ViewPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes toolbar first, so slot 2 is passed before slot 1. It asks for 0
        // registration slots.
        super(bindingComponent, root, 0

            , (Toolbar) bindings[2]
            , (VerticalViewPager) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings read on the root view.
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
            // Takes and clears the flags under the lock, so no bind stays pending.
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
        // No slots are registered, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }
}
