/*
 * Binds a SummaryCardViewModel to a summary card made of four text views under a CardTitleView,
 * with the model's click listener on the root layout. setViewModel stores the model without
 * registering an observer, sets dirty bit 0x1 and schedules a rebind; invalidateAll sets 0x2
 * instead. executeBindings takes and clears the bits under the lock. If either bit is set, it
 * reads five values from the model and writes them all, so model changes show only after one of
 * those two calls.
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
import com.galmenix.app.patient.module.card.viewModel.SummaryCardViewModel;
import com.galmenix.app.patient.module.card.widget.CardTitleView;

public class SummaryCardBinding extends CardTitleOnlyBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The card title view is looked up by resource ID into slot 5 and handed to the
        // superclass; slots 0 to 4 hold the root layout and the four text views.
        sViewsWithIds.put(R.id.summary_title, 5);
    }
    // views
    private final LinearLayout rootLayout;
    private final TextView titleText;
    private final TextView subtitleText;
    private final TextView valueText;
    private final TextView hintText;

    public SummaryCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SummaryCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (CardTitleView) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.valueText = (TextView) bindings[3];
        this.valueText.setTag(null);
        this.hintText = (TextView) bindings[4];
        this.hintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning the flags instead of OR-ing them reduces the all-ones start value to
                // bit 0x2 before the first pass.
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
            setViewModel((SummaryCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(SummaryCardViewModel ViewModel) {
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
        java.lang.String title = null;
        java.lang.String footer = null;
        android.view.View.OnClickListener cardClickAdapter = null;
        java.lang.String hint = null;
        java.lang.String value = null;
        // viewModel
        SummaryCardViewModel viewModel = this.viewModel;

        // With a null model every local stays null, so all four texts are cleared and the root's
        // click listener is removed.
        if (((dirtyFlags & 0x3L) != 0) && (viewModel != null)) {
            // read title
            title = viewModel.getName();
            // read footer
            footer = viewModel.getFooterText();
            // read cardClickAdapter
            cardClickAdapter = viewModel.getClickListener();

            // read hint
            hint = viewModel.getTime();
            // read value
            value = viewModel.getDetailText();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.rootLayout.setOnClickListener(cardClickAdapter);
            // Values map to views by model getter: getName goes into subtitleText, getDetailText
            // into titleText, getFooterText into valueText and getTime into hintText.
            TextViewBindingAdapter.setText(this.subtitleText, title);
            TextViewBindingAdapter.setText(this.titleText, value);
            TextViewBindingAdapter.setText(this.valueText, footer);
            TextViewBindingAdapter.setText(this.hintText, hint);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
