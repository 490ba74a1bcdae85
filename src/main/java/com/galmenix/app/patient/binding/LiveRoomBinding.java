/*
 * Binds the live room layout. The public constructor has mapBindings walk the root view once into
 * a nine-slot array, casts each slot to the view type the base class expects and then schedules a
 * first binding pass. The layout declares no variables or observed fields, so after construction
 * only the dirty flag changes: invalidateAll sets it and executeBindings clears it.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dueeeke.videoplayer.player.VideoView;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.video.widget.LiveCommendView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class LiveRoomBinding extends LiveRoomBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view ID its array slot; slot 0 is the root layout, and the constructor below must
     * read the same slots, for example slot 1 as the VideoView and slot 8 as the back button.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.player_view, 1);
        sViewsWithIds.put(R.id.top_layout, 2);
        sViewsWithIds.put(R.id.number, 3);
        sViewsWithIds.put(R.id.close_btn, 4);
        sViewsWithIds.put(R.id.doctor_commend, 5);
        sViewsWithIds.put(R.id.commend, 6);
        sViewsWithIds.put(R.id.live_end_layout, 7);
        sViewsWithIds.put(R.id.back_btn, 8);
    }
    // views
    private final RelativeLayout mRootLayout;
    // runtime variables
    private long mDirtyFlags = -1L;

    public LiveRoomBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The slot order differs from the base constructor's argument order, so each cast names its
     * slot explicitly; a view whose type no longer matches its slot fails here with a
     * ClassCastException.
     */
    private LiveRoomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (QMUIRoundButton) bindings[8]
            , (ImageView) bindings[4]
            , (LiveCommendView) bindings[6]
            , (TextView) bindings[5]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[3]
            , (VideoView) bindings[1]
            , (RelativeLayout) bindings[2]
            );
        this.mRootLayout = (RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to recognise the root layout.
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
