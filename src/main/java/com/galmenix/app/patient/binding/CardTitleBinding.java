/*
 * Binds a VipContentCardViewModel to a card title layout: the model's extra text goes into a title
 * TextView and its click listener goes onto the outer container. The constructor locates the views
 * and then calls invalidateAll to mark everything dirty. setViewModel sets a dirty bit and
 * schedules a rebind, and executeBindings later takes and clears the bits under the object lock
 * and pushes the model values into the views. The model is not observed, so later changes inside
 * it reach the views only when setViewModel or invalidateAll runs again.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.card.viewModel.VipContentCardViewModel;
import com.galmenix.app.patient.module.card.widget.CardTitleView;

public class CardTitleBinding extends AbstractCardTitleBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The layout's common title and content views are looked up by resource ID and stored at slots
     * 2 and 3 of the bindings array; slots 0 and 1 hold the container and the title text.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.common_title, 2);
        sViewsWithIds.put(com.qmuiteam.qmui.R.id.content, 3);
    }
    // views
    private final LinearLayout container;
    private final TextView titleText;

    public CardTitleBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a four-slot array from the inflated hierarchy, and the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CardTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardTitleView) bindings[2]
            , (LinearLayout) bindings[3]
            );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh and bit 0x1 marks a new model. Because
                // executeBindings tests the mask 0x3, either bit makes it rewrite both the
                // listener and the text.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable id of the view model
        if (2 == variableId) {
            setViewModel((VipContentCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(VipContentCardViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/method values
        java.lang.String extra = null;
        android.view.View.OnClickListener deleteCallbackAdapter = null;
        VipContentCardViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.extra
                extra = viewModel.getExtra();

                android.view.View.OnClickListener temViewModelDeleteCallbackAdapter = viewModel.getClickListener();
                // A null listener leaves deleteCallbackAdapter null, so the container ends up with
                // no click listener, exactly as with a null model.
                if (temViewModelDeleteCallbackAdapter != null) {
                    deleteCallbackAdapter = temViewModelDeleteCallbackAdapter;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.container.setOnClickListener(deleteCallbackAdapter);
            TextViewBindingAdapter.setText(this.titleText, extra);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field count passed to the superclass is 0, so no observer is registered and no field
        // change can mark this binding dirty.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
