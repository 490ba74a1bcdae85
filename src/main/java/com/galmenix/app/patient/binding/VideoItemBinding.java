/*
 * Shows a GoodInfoFactory item in a QMUIRelativeLayout-rooted row: its name and description go
 * into two text views and its click listener onto the root. setVideoItem stores the item and sets
 * dirty bit 0x1, and invalidateAll sets 0x2. After the requested rebind, executeBindings reads the
 * item's getters once when either bit is set. The item is not registered for observation, so
 * changes inside it show only after setVideoItem is called again.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bumptech.glide.R;
import com.galmenix.app.patient.module.video.widget.GoodInfoFactory;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

public class VideoItemBinding extends VideoItemBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    private final TextView nameText;
    private final TextView descText;

    static {
        // Maps ids to array slots 3, 4 and 5; slots 1 and 2 are the name and description views,
        // found without an id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.galmenix.app.athena.R.id.close_btn, 4);
        sViewsWithIds.put(com.qmuiteam.qmui.R.id.icon, 5);
        sViewsWithIds.put(R.id.title, 3);
    }

    public VideoItemBinding(DataBindingComponent dataBindingComponent, View root) {
        // The array has size 6: slot 0 is the root, and slots 1 to 5 are the child views.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VideoItemBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes rootLayout; slots 4, 5 and 3 go to closeImage, iconImage and
        // titleText.
        super(dataBindingComponent, root, 0  , (ImageView) bindings[4] , (ImageView) bindings[5] , (QMUIRelativeLayout) bindings[0] , (TextView) bindings[3] );
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.descText = (TextView) bindings[2];
        this.descText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 matches the property id notifyPropertyChanged reports for videoItem; other ids
        // return false.
        if (1 == variableId) {
            setVideoItem((GoodInfoFactory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideoItem(GoodInfoFactory VideoItem) {
        this.videoItem = VideoItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GoodInfoFactory videoItem = this.videoItem;
        java.lang.String videoItemName = null;
        android.view.View.OnClickListener videoItemClickListener = null;
        java.lang.String videoItemDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all three values null, so the texts are cleared and the
                // root's click listener is removed.
                if (videoItem != null) {
                    // read videoItem.getName()
                    videoItemName = videoItem.getName();
                    // read videoItem.getClickListener()
                    videoItemClickListener = videoItem.getClickListener();
                    // read videoItem.getDescription()
                    videoItemDescription = videoItem.getDescription();
                }
        }
        // Runs for either bit: after invalidateAll alone the flags are 0x2, and 0x2 & 0x3 = 2, so
        // all three views are still rewritten.
        if ((dirtyFlags & 0x3L) != 0) {

            this.rootLayout.setOnClickListener(videoItemClickListener);
            TextViewBindingAdapter.setText(this.nameText, videoItemName);
            TextViewBindingAdapter.setText(this.descText, videoItemDescription);
        }
    }
}
