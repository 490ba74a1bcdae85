/*
 * Binds a CommonCardViewModel to a card layout with two texts, a summary and an action button. The
 * constructor finds the views and forces a first rebind. Each later setViewModel or invalidateAll
 * sets bits in dirtyFlags and requests a rebind. executeBindings then reads every getter once and
 * pushes text, visibility, enabled state and a click listener onto the views. dirtyFlags is the
 * only shared mutable state and is always touched under the instance lock. Nothing is observed, so
 * a change inside the model shows only after setViewModel or invalidateAll is called again.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.card.viewModel.CommonCardViewModel;
import com.galmenix.app.patient.module.card.widget.CardTitleView;

public class CardTitleContentBindingImpl extends CardTitleContentBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views found by id rather than by binding tag: slot 5 holds the card title and slot 6 the
     * content layout.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.common_title, 5);
        viewsWithIds.put(com.qmuiteam.qmui.R.id.content, 6);
    }

    /**
     * Bit 0x1 means the model was set and bit 0x2 means a full invalidation. The -1 start value is
     * replaced when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    private final TextView titleText;
    private final TextView subtitleText;
    private final Button actionButton;

    public CardTitleContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 7-slot array: slots 0 to 4 hold the bound views, and slots 5 and 6
        // the id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private CardTitleContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardTitleView) bindings[5]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find this view.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.actionButton = (Button) bindings[4];
        this.actionButton.setTag(null);
        this.summary.setTag(null);
        setRootTag(root);
        // Forces the first rebind, so the views show the initial state, which is the null-model
        // defaults if no model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x2 alone passes every 0x3 test in executeBindings, so all
            // views are refreshed.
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
        // Variable id 2 is the viewModel variable. Any other id returns false, so the caller knows
        // this layout lacks that variable. A value of the wrong type for id 2 throws
        // ClassCastException.
        if (2 == variableId) {
            setViewModel((CommonCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(CommonCardViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // The bit is set under the lock before the rebind is requested, so the pending
            // executeBindings is sure to see it.
            dirtyFlags |= 0x1;
        }
        // Notifies property listeners of this binding that variable id 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change can ever mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock. A setter that runs after this point sets fresh
            // bits and asks for another rebind, so its change is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelHasSecondItemViewVISIBLEViewGONE = 0;
        java.lang.String viewModelFourthItem = null;
        android.view.View.OnClickListener viewModelClickListener = null;
        java.lang.String viewModelSecondItem = null;
        java.lang.String viewModelThirdItem = null;
        boolean viewModelHasSecondItem = false;
        boolean viewModelCollapsible = false;
        com.galmenix.app.patient.module.card.viewModel.CommonCardViewModel viewModel = this.viewModel;
        int viewModelHasThirdItemViewVISIBLEViewGONE = 0;
        java.lang.String viewModelFirstItem = null;
        boolean viewModelHasThirdItem = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model every value keeps its default, strings null and flags false: both
            // texts go GONE and the button is disabled with no listener.
            if (viewModel != null) {
                // read viewModel.fourthItem
                viewModelFourthItem = viewModel.getFourthItem();
                // read viewModel.clickListener
                viewModelClickListener = viewModel.getClickListener();
                // read viewModel.secondItem
                viewModelSecondItem = viewModel.getSecondItem();
                // read viewModel.thirdItem
                viewModelThirdItem = viewModel.getThirdItem();
                // read viewModel.hasSecondItem
                viewModelHasSecondItem = viewModel.getHasSecond();
                // read viewModel.collapsible
                viewModelCollapsible = viewModel.getCollapsible();
                // read viewModel.hasThirdItem
                viewModelHasThirdItem = viewModel.getHasThird();
                // read viewModel.firstItem
                viewModelFirstItem = viewModel.getFirstItem();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelHasSecondItem) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelHasThirdItem) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // Example: hasSecond false and hasThird true leave subtitleText GONE and titleText
            // VISIBLE.
            viewModelHasSecondItemViewVISIBLEViewGONE = viewModelHasSecondItem ? android.view.View.VISIBLE : android.view.View.GONE;
            viewModelHasThirdItemViewVISIBLEViewGONE = viewModelHasThirdItem ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // titleText shows thirdItem and follows hasThird; subtitleText shows fourthItem and
            // follows hasSecond. The button shows firstItem and summary shows secondItem.
            TextViewBindingAdapter.setText(this.titleText, viewModelThirdItem);
            this.titleText.setVisibility(viewModelHasThirdItemViewVISIBLEViewGONE);
            this.subtitleText.setVisibility(viewModelHasSecondItemViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelFourthItem);
            // The collapsible flag enables or disables the button.
            this.actionButton.setEnabled(viewModelCollapsible);
            this.actionButton.setOnClickListener(viewModelClickListener);
            TextViewBindingAdapter.setText(this.actionButton, viewModelFirstItem);
            TextViewBindingAdapter.setText(this.summary, viewModelSecondItem);
        }
    }
}
