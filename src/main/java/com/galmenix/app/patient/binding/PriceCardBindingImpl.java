/*
 * Binds a price card layout to a CardViewModel. setItem stores the model and observes it, and each
 * observable field that executeBindings reads from the model is registered in its own slot. Any
 * change sets a bit in mDirtyFlags and asks for a rebind. On the next pass executeBindings takes
 * and clears the bits under the lock. It then rereads only the fields whose own bit, the item bit
 * 0x40 or the full-refresh bit 0x80 is set, and writes the results to the text views, the selected
 * image and the auto-buy view. A null item or field yields null text and GONE visibility.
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

public class PriceCardBindingImpl extends PriceCardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without an expression are found by id: hp_price_start goes to slot 8 and
     * hp_discount_price_flag to slot 9, after the bound views in slots 0 to 7, giving the array
     * length of 10.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.hp_price_start, 8);
        sViewsWithIds.put(R.id.hp_discount_price_flag, 9);
    }

    public PriceCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PriceCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observable slots are used: 0 to 5 for the tag, price, discount, selected, autoBuy
        // and title fields, and 6 for the item itself, matching the cases in onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[9]
            , (com.qmuiteam.qmui.layout.QMUIRelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (com.galmenix.android.uikit.widget.HHSlantView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Each bound view has the marker tag cleared that mapBindings used to locate it.
        this.cardLayout.setTag(null);
        this.discountText.setTag(null);
        this.priceText.setTag(null);
        this.nameText.setTag(null);
        this.secondPriceText.setTag(null);
        this.selectedImage.setTag(null);
        this.autoBuyView.setTag(null);
        this.tagText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 is part of every mask that executeBindings tests (0xc1, 0xc2, 0xc4,
                // 0xc8, 0xd0, 0xe0), so this first pass writes every bound view even before an
                // item is set.
                mDirtyFlags = 0x80L;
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
        // Id 1 is also the id that setItem passes to notifyPropertyChanged; any other id returns
        // false, so the caller learns that this layout has no such variable.
        if (1 == variableId) {
            setItem((com.galmenix.app.patient.module.vip.widget.CardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.galmenix.app.patient.module.vip.widget.CardViewModel Item) {
        // Registering in slot 6 first moves the change listener from the old item to the new one,
        // or drops it for null, so later item notifications arrive as localFieldId 6.
        updateRegistration(6, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x40 is in every mask in executeBindings, so a new item makes every field be
            // reread and re-registered.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        // The rebind is deferred to a later frame, so several setItem calls before then collapse
        // into one executeBindings pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; for example, a change to the price
        // field registered in slot 1 reaches onChangeItemPrice and sets bit 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeItemTag((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItemPrice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeItemDiscount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeItemSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeItemAutoBuy((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeItemName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeItem((com.galmenix.app.patient.module.vip.widget.CardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemTag(androidx.databinding.ObservableField<java.lang.String> ItemTag, int fieldId) {
        // fieldId 0 means the observable as a whole changed; any other property id is ignored, and
        // returning false tells the base class not to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemPrice(androidx.databinding.ObservableField<java.lang.String> ItemPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemDiscount(androidx.databinding.ObservableField<java.lang.String> ItemDiscount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSelected(androidx.databinding.ObservableBoolean ItemSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemAutoBuy(androidx.databinding.ObservableBoolean ItemAutoBuy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemName(androidx.databinding.ObservableField<java.lang.String> ItemName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change of the item sets bit 0x40, which makes every field be reread, since
     * any getter may now return a different observable.
     */
    private boolean onChangeItem(com.galmenix.app.patient.module.vip.widget.CardViewModel Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared in one locked step, so a change that arrives while views
        // are being written sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> itemName = null;
        // The item is read once into a local, so every block of this pass works on the same item
        // even if setItem runs again meanwhile.
        com.galmenix.app.patient.module.vip.widget.CardViewModel item = mItem;
        androidx.databinding.ObservableField<java.lang.String> itemTag = null;
        androidx.databinding.ObservableBoolean itemDiscountVisible = null;
        androidx.databinding.ObservableField<java.lang.String> itemDesc = null;
        androidx.databinding.ObservableField<java.lang.String> itemPrice = null;
        java.lang.String itemNameGet = null;
        java.lang.String itemTagGet = null;
        boolean itemBadgeVisibleGet = false;
        int itemBadgeVisibleViewVISIBLEViewGONE = 0;
        java.lang.String itemDescGet = null;
        androidx.databinding.ObservableBoolean itemBadgeVisible = null;
        java.lang.String itemPriceGet = null;
        int itemDiscountVisibleViewVISIBLEViewGONE = 0;
        boolean itemDiscountVisibleGet = false;

        // 0xff covers every source bit from 0x1 to 0x80, so a pass with nothing dirty skips all
        // reads.
        if ((dirtyFlags & 0xffL) != 0) {

            // 0xc1 is 0x80, 0x40 and 0x1 together: a full refresh, a new item or a tag change. For
            // example, if only the price changed, dirtyFlags is 0x2, this block is skipped and
            // tagText keeps its text.
            if ((dirtyFlags & 0xc1L) != 0) {
                if (item != null) {
                    itemTag = item.getTag();
                }
                // Registering even when itemTag is null drops the listener on the previous item's
                // tag, so changes to an old item no longer cause rebinds.
                updateRegistration(0, itemTag);
                if (itemTag != null) {
                    itemTagGet = itemTag.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (item != null) {
                    itemPrice = item.getPrice();
                }
                updateRegistration(1, itemPrice);
                if (itemPrice != null) {
                    itemPriceGet = itemPrice.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (item != null) {
                    itemDesc = item.getDiscount();
                }
                updateRegistration(2, itemDesc);
                if (itemDesc != null) {
                    itemDescGet = itemDesc.get();
                }
            }
            // The selected field drives the selected image. True gives VISIBLE; false, a null item
            // or a null field leaves itemBadgeVisibleGet false and gives GONE.
            if ((dirtyFlags & 0xc8L) != 0) {
                if (item != null) {
                    itemBadgeVisible = item.getSelected();
                }
                updateRegistration(3, itemBadgeVisible);
                if (itemBadgeVisible != null) {
                    itemBadgeVisibleGet = itemBadgeVisible.get();
                }
                // mark which visibility value was chosen
                if((dirtyFlags & 0xc8L) != 0) {
                    if(itemBadgeVisibleGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                itemBadgeVisibleViewVISIBLEViewGONE = ((itemBadgeVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // autoBuy, tested under mask 0xd0 (bit 0x10), sets the auto-buy view's visibility in
            // the same way.
            if ((dirtyFlags & 0xd0L) != 0) {
                if (item != null) {
                    itemDiscountVisible = item.getAutoBuy();
                }
                updateRegistration(4, itemDiscountVisible);
                if (itemDiscountVisible != null) {
                    itemDiscountVisibleGet = itemDiscountVisible.get();
                }
                // mark which visibility value was chosen
                if((dirtyFlags & 0xd0L) != 0) {
                    if(itemDiscountVisibleGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                itemDiscountVisibleViewVISIBLEViewGONE = ((itemDiscountVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The name text comes from getTitle under mask 0xe0 (bit 0x20).
            if ((dirtyFlags & 0xe0L) != 0) {
                if (item != null) {
                    itemName = item.getTitle();
                }
                updateRegistration(5, itemName);
                if (itemName != null) {
                    itemNameGet = itemName.get();
                }
            }
        }
        // Each write uses the same mask as its read, so a view is touched only when its value was
        // computed in this pass. Otherwise the locals still hold defaults such as null.
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.discountText, itemDescGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // One price value feeds both priceText and secondPriceText.
            TextViewBindingAdapter.setText(this.priceText, itemPriceGet);
            TextViewBindingAdapter.setText(this.secondPriceText, itemPriceGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, itemNameGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.selectedImage.setVisibility(itemBadgeVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.autoBuyView.setVisibility(itemDiscountVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.tagText, itemTagGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.tag
        flag 1 (0x2L): item.price
        flag 2 (0x4L): item.discount
        flag 3 (0x8L): item.selected
        flag 4 (0x10L): item.autoBuy
        flag 5 (0x20L): item.name
        flag 6 (0x40L): item
        flag 7 (0x80L): null
        flag 8 (0x100L): item.autoBuy.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): item.autoBuy.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): item.selected.get() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): item.selected.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
