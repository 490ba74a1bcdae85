/*
 * Binds an IconTextItem to a row layout: setItem or invalidateAll marks dirtyFlags and requests a
 * rebind, and executeBindings reads the item's title, subtitle, description and click listener and
 * applies them. The icon is found by id and exposed through the base class, but it is never
 * written here. The item is not observed, so its changes appear only after setItem or
 * invalidateAll is called again.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmenix.app.patient.module.card.widget.IconTextItem;
import com.qmuiteam.qmui.R;

public class IconTextBindingImpl extends IconTextBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // R here is the QMUI library's resource class, so slot 4 is looked up with that library's
        // icon id.
        viewsWithIds.put(R.id.icon, 4);
    }

    /**
     * 0x1 marks a new item and 0x2 a full invalidation; the -1 start value is replaced by
     * invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    private final TextView titleText3;
    private final TextView subtitleText;

    public IconTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 to 3 are the root and three TextViews found by tag, and slot 4 is the icon
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private IconTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText3 = (TextView) bindings[2];
        this.titleText3.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        // titleText is slot 1, assigned by the base constructor, so its tag is cleared after that
        // call.
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2;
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
        // Variable id 2 is the item; another id returns false, and a value of the wrong type
        // throws ClassCastException on the cast.
        if (2 == variableId) {
            setItem((IconTextItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(IconTextItem Item) {
        this.item = Item;
        synchronized (this) {
            // Sets the item bit under the lock before asking for the rebind, so it cannot be
            // missed.
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Read and clear the bits atomically, so an update arriving mid-rebind triggers
            // another pass.
            this.dirtyFlags = 0;
        }
        java.lang.String itemDescription = null;
        android.view.View.OnClickListener itemClickListener = null;
        com.galmenix.app.patient.module.card.widget.IconTextItem item = this.item;
        java.lang.String itemSubtitle = null;
        java.lang.String itemTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item every value stays null: all three texts are cleared and the row
            // loses its click listener.
            if (item != null) {
                // read item.description
                itemDescription = item.getDescription();
                // read item.clickListener
                itemClickListener = item.getClickListener();
                // read item.subtitle
                itemSubtitle = item.getSubtitle();
                // read item.title
                itemTitle = item.getTitle();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The whole row is the click target. titleText3 shows the description, subtitleText
            // the subtitle and titleText the title.
            this.rootLayout.setOnClickListener(itemClickListener);
            TextViewBindingAdapter.setText(this.titleText3, itemDescription);
            TextViewBindingAdapter.setText(this.subtitleText, itemSubtitle);
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
    }
}
