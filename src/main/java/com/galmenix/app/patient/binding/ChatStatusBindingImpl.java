/*
 * Binds a VoiceViewModel to a chat status row with an icon and a label. Unlike the card bindings,
 * it observes three things, each in its own registration slot: the item, its playing
 * ObservableBoolean and its text ObservableField. Registering them lets in-place changes mark
 * dirtyFlags and trigger a rebind without setItem being called again. onFieldChange routes each
 * notification by slot to one dirty bit. executeBindings uses bit masks so that only the views
 * touched by the changed source are updated. The view fields and item come from
 * ChatItemBindingBase; dirtyFlags is guarded by the instance lock.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.chat.chatkit.widget.VoiceViewModel;

/**
 * 聊天窗口状态 item
 */
public class ChatStatusBindingImpl extends ChatItemBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Bit 0x1 is the playing flag, 0x2 the item, 0x4 the text and 0x8 a full invalidation.
     */
    private long dirtyFlags = -1;

    static {
        // Slot 3, the state view, is found by id; slots 0 to 2 are found by binding tag.
        viewsWithIds.put(R.id.state, 3);
    }

    public ChatStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private ChatStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable slots are reserved: 0 for playing, 1 for the item and 2 for the
        // text.
        super(bindingComponent, root, 3
                , (ImageView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (ImageView) bindings[3]
                , (TextView) bindings[2]
        );
        this.iconImage.setTag(null);
        this.rootLayout.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is bit 0x8, which is part of both 0xb and 0xe, so a full invalidation refreshes
            // the icon and the label.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the item; other ids return false and leave the binding unchanged.
        if (1 == variableId) {
            setItem((VoiceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(VoiceViewModel Item) {
        // Registers the new item in slot 1 before storing it. This moves the listener off the
        // previous item, so only the current one can mark 0x2.
        updateRegistration(1, Item);
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number says which observable fired; an unknown slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeItemVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeItem((VoiceViewModel) object, fieldId);
            case 2:
                return onChangeItemText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemVisible(ObservableBoolean ItemVisible, int fieldId) {
        // fieldId 0 is the whole-object change signal; other field ids are ignored and return
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItem(VoiceViewModel Item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemText(ObservableField<String> ItemText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a notification during the rebind sets new bits
            // and schedules another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int ItemVisibleGone = 0;
        java.lang.String ItemTextGet = null;
        boolean ItemVisibleGet = false;
        com.galmenix.app.patient.module.chat.chatkit.widget.VoiceViewModel Item = this.item;

        // 0xb covers the playing bit, the item bit and full invalidation; a text-only change (0x4)
        // skips this block.
        if ((dirtyFlags & 0xbL) != 0) {
            ObservableBoolean ItemVisible = null;
            if (Item != null) {
                // read Item.visible
                ItemVisible = Item.playing;
            }
            // Re-registering each rebind attaches the listener to the current item's playing flag;
            // a null item passes null and drops the previous registration.
            updateRegistration(0, ItemVisible);
            ItemVisibleGet = ItemVisible != null ? ItemVisible.get() : false;
            if ((dirtyFlags & 0xbL) != 0) {
                if (ItemVisibleGet) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // Example: playing true yields GONE for the icon; false or a null item yields VISIBLE.
            ItemVisibleGone = ItemVisibleGet ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // 0xe covers the text bit, the item bit and full invalidation, so a playing-only change
        // leaves the label untouched.
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableField<String> ItemText = null;
            if (Item != null) {
                // read Item.text
                ItemText = Item.text;
            }
            updateRegistration(2, ItemText);
            // A null item or a null text field sets the label to null.
            ItemTextGet = ItemText != null ? ItemText.get() : null;
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            this.iconImage.setVisibility(ItemVisibleGone);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.label, ItemTextGet);
        }
    }
}
