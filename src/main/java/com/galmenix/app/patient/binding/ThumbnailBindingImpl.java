/*
 * Binds a thumbnail layout to a RecordPhotoViewModel. setItem stores and observes the model, and
 * executeBindings reads its hasImages flag and clickListener, showing the thumbnail only when
 * hasImages is true and attaching the listener to the image. Slot 0 observes hasImages and slot 1
 * the model. A change in either sets a dirty bit and asks for a rebind, and each pass takes and
 * clears the bits under the instance lock.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ThumbnailBindingImpl extends ThumbnailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table is given, so all three views are found through their binding tags: the root in
     * slot 0, the image in slot 1 and the thumbnail in slot 2.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView imageView;

    public ThumbnailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ThumbnailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are used: 0 for item.hasImages and 1 for the item.
        super(bindingComponent, root, 2
            , (com.galmenix.app.patient.medicRecords.widget.thumbnail.ThumbnailView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        this.thumbnail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 forces the first pass; it lies in both mask 0x7 and mask 0x6, so the
                // listener and the visibility are both written.
                mDirtyFlags = 0x4L;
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
        if (1 == variableId) {
            setItem((com.galmenix.app.patient.medicRecords.widget.RecordPhotoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.galmenix.app.patient.medicRecords.widget.RecordPhotoViewModel Item) {
        // Slot 1 moves the change listener from the previous item to this one; a null item just
        // removes it.
        updateRegistration(1, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItem((com.galmenix.app.patient.medicRecords.widget.RecordPhotoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemChecked(androidx.databinding.ObservableBoolean ItemChecked, int fieldId) {
        // Only fieldId 0, a whole-value change of hasImages, marks bit 0x1; other property ids
        // return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(com.galmenix.app.patient.medicRecords.widget.RecordPhotoViewModel Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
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
        com.galmenix.app.patient.medicRecords.widget.RecordPhotoViewModel item = this.item;
        androidx.databinding.ObservableBoolean itemChecked = null;
        boolean itemCheckedGet = false;
        int itemCheckedViewGONEViewVISIBLE = 0;
        android.view.View.OnClickListener itemClickListener = null;

        // 0x7 means any of hasImages (0x1), item (0x2) or full refresh (0x4).
        if ((dirtyFlags & 0x7L) != 0) {

                // The listener is a plain field and is not observed, so it is reread only when the
                // item was replaced or everything is refreshed (mask 0x6). A change to hasImages
                // alone leaves the listener as it is.
                if ((dirtyFlags & 0x6L) != 0 && item != null) {
                    itemClickListener = item.clickListener;
                }
                if (item != null) {
                    itemChecked = item.hasImages;
                }
                // Registering null when the item or field is missing detaches the listener from
                // the old hasImages.
                updateRegistration(0, itemChecked);

                if (itemChecked != null) {
                    itemCheckedGet = itemChecked.get();
                }
                // mark which visibility value was chosen
                if((dirtyFlags & 0x7L) != 0) {
                    if(itemCheckedGet) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // Example: hasImages true gives VISIBLE; false, a null item or a null field leaves
                // itemCheckedGet false and gives GONE.
                itemCheckedViewGONEViewVISIBLE = ((itemCheckedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null item this passes null, which removes any earlier click listener from the
            // image.
            this.imageView.setOnClickListener(itemClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.thumbnail.setVisibility(itemCheckedViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.hasImages
        flag 1 (0x2L): item
        flag 2 (0x4L): null
        flag 3 (0x8L): item.hasImages.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): item.hasImages.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
