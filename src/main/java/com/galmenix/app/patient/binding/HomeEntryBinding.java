/*
 * Binds a LiveItemViewModel to a card. The item's ended flag toggles two views' visibility in
 * opposite directions, and its click listener is attached to the container. setCardItem registers
 * the item in observable slot 0, so a change the item reports sets dirty bit 0x1 and schedules a
 * rebind; invalidateAll uses bit 0x2 instead. executeBindings takes and clears the flags, reads
 * the item once, and rewrites all three views when either bit is set.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.R;

public class HomeEntryBinding extends HomeCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // views that have an id but no binding expression
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the icon is located by id, into slot 3 of the four-slot array. Slots 0 to 2 are
        // passed to the superclass in the constructor below.
        sViewsWithIds.put(R.id.icon, 3);
    }

    public HomeEntryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeEntryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which setCardItem fills with the
        // card item.
        super(bindingComponent, root, 1
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[3]
            , (com.qmuiteam.qmui.layout.QMUIRelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.container.setTag(null);
        this.root.setTag(null);
        this.icon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit. On its own it passes the 0x3 checks in
                // executeBindings, so every view is rewritten.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Any other id is ignored and false is returned.
        if (1 == variableId) {
            setCardItem((com.galmenix.app.patient.module.home.widget.LiveItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCardItem(com.galmenix.app.patient.module.home.widget.LiveItemViewModel CardItem) {
        // Registers the new item in slot 0 in place of any previous one, so its change events
        // reach onFieldChange. A null item drops the registration.
        updateRegistration(0, CardItem);
        this.cardItem = CardItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFieldCardItem((com.galmenix.app.patient.module.home.widget.LiveItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onFieldCardItem(com.galmenix.app.patient.module.home.widget.LiveItemViewModel CardItem, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the id an observable sends when it reports that all of its properties
            // changed. Other field ids are ignored, and false means no rebind is requested.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock. A change reported while the views are
            // being written then sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean cardItemEnded = false;
        int cardItemEndedViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener cardItemClickListener = null;
        int cardItemEndedViewGONEViewVISIBLE = 0;
        com.galmenix.app.patient.module.home.widget.LiveItemViewModel cardItem = this.cardItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, ended stays false and the listener stays null. The root view
                // is then hidden, the icon is shown, and the container loses its click listener.
                if (cardItem != null) {
                    // read cardItem.ended
                    cardItemEnded = cardItem.isEnded();
                    // read cardItem.clickListener
                    cardItemClickListener = cardItem.getClickListener();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(cardItemEnded) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read cardItem.ended ? View.VISIBLE : View.GONE
                cardItemEndedViewVISIBLEViewGONE = ((cardItemEnded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read cardItem.ended ? View.GONE : View.VISIBLE
                cardItemEndedViewGONEViewVISIBLE = ((cardItemEnded) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.container.setOnClickListener(cardItemClickListener);
            // Example: ended true makes root VISIBLE and icon GONE, and ended false gives the
            // reverse, so exactly one of the two views is shown.
            this.root.setVisibility(cardItemEndedViewVISIBLEViewGONE);
            this.icon.setVisibility(cardItemEndedViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
