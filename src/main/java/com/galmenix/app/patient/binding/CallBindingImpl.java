/*
 * Builds a CallBindingBase from an inflated root view. mapBindings gathers the root and four
 * id-marked views into an array, and the private constructor casts them into the base fields.
 * invalidateAll then requests the first bind. No variables or observables are bound, so
 * executeBindings only clears the dirty flags.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.app.athena.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class CallBindingImpl extends CallBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so R.id.call_btn lands in slot 4 and becomes callButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_image,1);
        sViewsWithIds.put(R.id.toolbar,2);
        sViewsWithIds.put(R.id.recycler,3);
        sViewsWithIds.put(R.id.call_btn,4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 sets every bit, so the binding counts as pending until the first executeBindings. The
     * constructor's invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1;

    // 初始化
    public CallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 5 must cover the root slot plus the four ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Asks for 0 registration slots because this layout observes nothing.
        super(bindingComponent, root, 0

            , (QMUIRoundButton) bindings[4]
            , (RecyclerView) bindings[3]
            , (Toolbar) bindings[2]
            , (ImageView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read to find the root view, which leaves that tag free.
        this.rootLayout.setTag(null);

        // Stores this binding on the root view so it can later be looked up from that view.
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
                // 0x1 is the only dirty bit this binding uses. requestRebind then schedules
                // executeBindings.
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
        // Takes and clears the flags under the lock, so hasPendingBindings reports false once the
        // pass has run. With no bound expressions, nothing else happens.
        synchronized(this) {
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
        // No slots are ever registered, so no change is handled and the method returns false.
        switch (localFieldId) {
        }
        return false;
    }
}
