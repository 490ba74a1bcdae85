/*
 * Shows a UserInfoViewModel's title and subtitle in two TextViews under a LinearLayout root.
 * setUserItem stores the model, registers it as observed field 0 and marks bit 0x1 dirty. A change
 * reported by the model also sets 0x1 through onFieldChange, and invalidateAll sets 0x2. Each path
 * requests a rebind, and executeBindings copies both strings into the views when either bit is
 * set.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmenix.app.patient.module.user.wiget.UserInfoViewModel;

public class UserItemBinding extends UserItemBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    private final LinearLayout mRoot;
    private final TextView subtitleText;
    private final TextView titleText;

    static {
        // Null because no id table is needed: mapBindings places the two text views at indices 1
        // and 2 without one.
        sViewsWithIds = null;
    }

    public UserItemBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UserItemBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, 1  );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x2 stands for a full refresh and lies within the 0x3 mask, so the texts are
                // rewritten even with no item set.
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
        // Id 1 is the same property id notifyPropertyChanged uses for userItem; any other id
        // returns false. A value of another type fails the cast.
        if (1 == variableId) {
            setUserItem((UserInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserItem(UserInfoViewModel UserItem) {
        // Registering before storing moves observation from the previous model to this one;
        // passing null stops observing.
        updateRegistration(0, UserItem);
        this.userItem = UserItem;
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
                return onChangeUserItem((UserInfoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserItem(UserInfoViewModel UserItem, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the item dirty; other field ids return false and cause no
            // rebind.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserInfoViewModel userItem = this.userItem;
        java.lang.String userItemTitle = null;
        java.lang.String userItemSubtitle = null;

        // Example: after setUserItem on a fresh binding the flags are 0x1 or 0x3, both nonzero
        // under the mask, so both strings are read; a null item leaves both null and clears the
        // texts.
        if ((dirtyFlags & 0x3L) != 0) {



                if (userItem != null) {
                    // read userItem.title
                    userItemTitle = userItem.title;
                    // read userItem.subtitle
                    userItemSubtitle = userItem.subtitle;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, userItemTitle);
            TextViewBindingAdapter.setText(this.subtitleText, userItemSubtitle);
        }
    }
}
