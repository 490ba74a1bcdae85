/*
 * Binds a VIP product card layout to a VipCardViewModel. setVipItem stores and observes the model.
 * During executeBindings five observable fields read from it (member, product status, user name,
 * member badge flag and button text) are each registered in their own slot. Any change, or a new
 * model, sets a bit in mDirtyFlags and requests a rebind. Each pass takes and clears the bits
 * under the lock, rereads only what is dirty, and writes text, visibility and four click listeners
 * onto the card's views. A null model or field yields null text, GONE visibility and null
 * listeners.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmenix.app.athena.R;

public class VipProductCardBindingImpl extends VipItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * top_layout has no expression, so it is found by id and placed in slot 8, after the tagged
     * views in slots 0 to 7, making 9 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_layout, 8);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout2;

    public VipProductCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private VipProductCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observable slots are used: 0 member, 1 product status, 2 user name, 3 member badge,
        // 4 the model and 5 button text, matching the cases in onFieldChange.
        super(bindingComponent, root, 6
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[6]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[1]
            , (com.qmuiteam.qmui.layout.QMUIRelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            );
        this.actionButton.setTag(null);
        this.avatarImage.setTag(null);
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.priceText.setTag(null);
        this.levelText.setTag(null);
        this.tagText.setTag(null);
        // Slot 2 is a tagged RelativeLayout that the base class does not hold, so it is kept here
        // to receive the activate click listener.
        this.rootLayout2 = (android.widget.RelativeLayout) bindings[2];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 appears in every mask below (0x51, 0x52, 0x54, 0x50, 0x58, 0x70), so
                // the first pass writes every bound view.
                mDirtyFlags = 0x40L;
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
            setVipItem((com.galmenix.app.patient.module.vip.widget.VipCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVipItem(@Nullable com.galmenix.app.patient.module.vip.widget.VipCardViewModel VipItem) {
        // Slot 4 moves the change listener from the old model to this one; null drops it.
        updateRegistration(4, VipItem);
        this.vipItem = VipItem;
        synchronized(this) {
            // Bit 0x10 is also in every mask, so a new model rereads every field and rebinds all
            // four listeners.
            mDirtyFlags |= 0x10L;
        }
        // This uses the same id 1 that setVariable accepts, so observers of this binding see the
        // variable change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: a change to the user name observable registered in slot 2 arrives here as
        // localFieldId 2 and sets bit 0x4.
        switch (localFieldId) {
            case 0 :
                return onChangeItemMember((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItemTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeItemUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeItemShowMemberBadge((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeItem((com.galmenix.app.patient.module.vip.widget.VipCardViewModel) object, fieldId);
            case 5 :
                return onChangeItemPrice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemMember(androidx.databinding.ObservableBoolean ItemMember, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTitle(androidx.databinding.ObservableField<java.lang.String> ItemTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemUserName(androidx.databinding.ObservableField<java.lang.String> ItemUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemShowMemberBadge(androidx.databinding.ObservableBoolean ItemShowMemberBadge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(com.galmenix.app.patient.module.vip.widget.VipCardViewModel Item, int fieldId) {
        // fieldId 0 is a whole-object change of the model. It marks bit 0x10 and so refreshes
        // everything, while property-specific ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemPrice(androidx.databinding.ObservableField<java.lang.String> ItemPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means changes made during this pass schedule another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so every block uses the same model.
        com.galmenix.app.patient.module.vip.widget.VipCardViewModel vipItem = this.vipItem;
        androidx.databinding.ObservableBoolean itemEnabled = null;
        androidx.databinding.ObservableField<java.lang.String> itemSubtitle = null;
        java.lang.String itemSubtitleGet = null;
        int itemVisibleViewGONEViewVISIBLE = 0;
        android.view.View.OnClickListener itemProductClickListenerItemClickListener = null;
        android.view.View.OnClickListener itemClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> itemTitle = null;
        int itemVisibleViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener itemDetailClickListener = null;
        android.view.View.OnClickListener itemActivateClickListener = null;
        androidx.databinding.ObservableBoolean itemHighlight = null;
        androidx.databinding.ObservableField<java.lang.String> itemPrice = null;
        java.lang.String itemTitleGet = null;
        boolean itemEnabledGet = false;
        java.lang.String itemPriceGet = null;
        boolean itemHighlightGet = false;

        if ((dirtyFlags & 0x7fL) != 0) {

                // 0x51 means full refresh, new model or member change. Member true shows
                // priceText; false or a missing field hides it.
                if ((dirtyFlags & 0x51L) != 0) {
                    if (vipItem != null) {
                        itemEnabled = vipItem.getMember();
                    }
                    // Registering even when null stops the old model's member field from
                    // triggering rebinds.
                    updateRegistration(0, itemEnabled);

                    if (itemEnabled != null) {
                        itemEnabledGet = itemEnabled.get();
                    }
                    // mark which visibility value was chosen
                    if((dirtyFlags & 0x51L) != 0) {
                        if(itemEnabledGet) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }

                    itemVisibleViewGONEViewVISIBLE = ((itemEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // The product status text, under mask 0x52, ends up in levelText.
                if ((dirtyFlags & 0x52L) != 0) {
                    if (vipItem != null) {
                        itemTitle = vipItem.getProductStatus();
                    }
                    updateRegistration(1, itemTitle);

                    if (itemTitle != null) {
                        itemTitleGet = itemTitle.get();
                    }
                }
                if ((dirtyFlags & 0x54L) != 0) {
                    if (vipItem != null) {
                        itemSubtitle = vipItem.getUserName();
                    }
                    updateRegistration(2, itemSubtitle);

                    if (itemSubtitle != null) {
                        itemSubtitleGet = itemSubtitle.get();
                    }
                }
                // The listeners come from plain getters and are not observed, so they are reread
                // only for a new model or a full refresh (0x50). A null model leaves all four
                // null, which removes them from the views.
                if ((dirtyFlags & 0x50L) != 0 && vipItem != null) {
                    itemClickListener = vipItem.getClickListener();
                    itemActivateClickListener = vipItem.getActivateClickListener();
                    itemProductClickListenerItemClickListener = vipItem.getProductClickListener();
                    itemDetailClickListener = vipItem.getDetailClickListener();
                }
                // showMemberBadge, under mask 0x58, controls nameText visibility. Example: a new
                // model with the badge flag false gives dirtyFlags 0x10, the mask matches, and
                // nameText becomes GONE.
                if ((dirtyFlags & 0x58L) != 0) {
                    if (vipItem != null) {
                        itemHighlight = vipItem.getShowMemberBadge();
                    }
                    updateRegistration(3, itemHighlight);

                    if (itemHighlight != null) {
                        itemHighlightGet = itemHighlight.get();
                    }
                    // mark which visibility value was chosen
                    if((dirtyFlags & 0x58L) != 0) {
                        if(itemHighlightGet) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }

                    itemVisibleViewVISIBLEViewGONE = ((itemHighlightGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // The text from getExpButtonText, under mask 0x70, is written to tagText.
                if ((dirtyFlags & 0x70L) != 0) {
                    if (vipItem != null) {
                        itemPrice = vipItem.getExpButtonText();
                    }
                    updateRegistration(5, itemPrice);

                    if (itemPrice != null) {
                        itemPriceGet = itemPrice.get();
                    }
                }
        }
        // Four views get listeners: actionButton the detail one, avatarImage the click one,
        // nameText the product one and the slot 2 layout the activate one.
        if ((dirtyFlags & 0x50L) != 0) {
            this.actionButton.setOnClickListener(itemDetailClickListener);
            this.avatarImage.setOnClickListener(itemClickListener);
            this.nameText.setOnClickListener(itemProductClickListenerItemClickListener);
            this.rootLayout2.setOnClickListener(itemActivateClickListener);
        }
        // nameText takes three bindings from different masks: text from the user name, visibility
        // from the badge flag and a click listener. Each is written only when its own bits are
        // dirty.
        if ((dirtyFlags & 0x54L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, itemSubtitleGet);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            this.nameText.setVisibility(itemVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            this.priceText.setVisibility(itemVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            TextViewBindingAdapter.setText(this.levelText, itemTitleGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // As with the other text writes, a null model or field passes null, which clears the
            // text.
            TextViewBindingAdapter.setText(this.tagText, itemPriceGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vipItem.member
        flag 1 (0x2L): vipItem.title
        flag 2 (0x4L): vipItem.userName
        flag 3 (0x8L): vipItem.showMemberBadge
        flag 4 (0x10L): vipItem
        flag 5 (0x20L): vipItem.price
        flag 6 (0x40L): null
        flag 7 (0x80L): vipItem.showMemberBadge.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): vipItem.showMemberBadge.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): vipItem.member.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): vipItem.member.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
