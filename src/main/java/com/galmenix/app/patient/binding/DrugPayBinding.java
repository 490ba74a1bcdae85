/*
 * Fills a drug-payment layout from a DrugOrderSummary in the same way as the detail binding.
 * setViewModel and invalidateAll set dirty bits and schedule a rebind. executeBindings copies and
 * clears the bits under the lock, then writes six texts, three visibility toggles and a click
 * listener. Views are found both by binding tag and by id. The four views found by id go only to
 * the base class and are never written by executeBindings.
 */
package com.galmenix.app.patient.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmenix.android.uikit.widget.HHSlantView;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.drug.viewModel.DrugOrderSummary;

public class DrugPayBinding extends DrugPayBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private final TextView actionView;
    private final TextView countView;
    private final TextView noteView;
    private final LinearLayout rootLayout;
    private final TextView stateView;
    private final TextView timeView;
    private final View firstDividerView;
    private final RelativeLayout firstLayout;
    private final View secondDividerView;
    private final RelativeLayout secondLayout;
    /**
     * Bit 0 marks a new view model and bit 1 a full rebind. The initial -1 keeps the binding
     * pending until invalidateAll sets the flags to 2.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        // Views without binding tags are found by id and placed in slots 13 to 16, after the
        // tag-bound slots 0 to 12. That gives 17 slots in all.
        viewsWithIds.put(R.id.hp_pay_time_layout, 13);
        viewsWithIds.put(R.id.hp_time, 14);
        viewsWithIds.put(R.id.hp_ways_line, 15);
        viewsWithIds.put(R.id.hp_ways_layout, 16);
    }

    public DrugPayBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includes, viewsWithIds));
    }

    private DrugPayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base in this order: nameView 11, infoLayout 13, slantView 1,
        // descriptionView 3, amountView 14, actionLayout 16, dividerView 15.
        super(bindingComponent, root, 0, (TextView) bindings[11], (RelativeLayout) bindings[13], (HHSlantView) bindings[1], (TextView) bindings[3], (TextView) bindings[14], (RelativeLayout) bindings[16], (View) bindings[15]);
        // Only the three tag-found views passed to the base have their tag cleared. The four
        // id-found views are left as they are.
        this.nameView.setTag(null);
        this.slantView.setTag(null);
        this.descriptionView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noteView = (TextView) bindings[10];
        this.noteView.setTag(null);
        this.timeView = (TextView) bindings[12];
        this.timeView.setTag(null);
        this.stateView = (TextView) bindings[2];
        this.stateView.setTag(null);
        this.firstDividerView = (View) bindings[4];
        this.firstDividerView.setTag(null);
        this.firstLayout = (RelativeLayout) bindings[5];
        this.firstLayout.setTag(null);
        this.countView = (TextView) bindings[6];
        this.countView.setTag(null);
        this.secondDividerView = (View) bindings[7];
        this.secondDividerView.setTag(null);
        this.secondLayout = (RelativeLayout) bindings[8];
        this.secondLayout.setTag(null);
        this.actionView = (TextView) bindings[9];
        this.actionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 1 alone is enough, because executeBindings treats bits 0 and 1 alike.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean z = true;
        switch (variableId) {
            // Id 1 is the view model. A value of another type throws ClassCastException in the
            // cast, and any other id returns false.
            case 1:
                setViewModel((DrugOrderSummary) variable);
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    @Override
    public void setViewModel(DrugOrderSummary ViewModel) {
        // The model is stored first, so the rebind scheduled below reads it.
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Listeners of property id 1 are told before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags together under the lock means a setter call during
            // this pass leaves a new bit for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DrugOrderSummary viewModel = this.viewModel;
        CharSequence drugName = null;
        SpannableString actionTitle = null;
        SpannableString description = null;
        boolean hasAction = false;
        SpannableString note = null;
        View.OnClickListener clickListener = null;
        int showDivider = 0;
        int showAction = 0;
        SpannableString state = null;
        boolean multiSelected = false;
        int showStartTime = 0;
        CharSequence backup = null;
        boolean expanded = false;
        // Bit 0: view model changed, bit 1: full rebind requested.
        if ((dirtyFlags & 3) != 0) {
            // With a null model, all texts and the listener stay null and all booleans stay false.
            // So the slant view, the first pair and the second pair are all set to GONE (8).
            if (viewModel != null) {
                // The locals are named differently from the views they fill. getTag goes to
                // timeView, getHintText to nameView, getRightText to descriptionView,
                // getCenterText to stateView and getDetailText to countView.
                drugName = viewModel.getTag();
                actionTitle = viewModel.getRightText();
                clickListener = viewModel.getClickListener();
                hasAction = viewModel.isSelected();
                note = viewModel.getNoteText();
                multiSelected = viewModel.isExpanded();
                expanded = viewModel.isVisible();
                description = viewModel.getHintText();
                state = viewModel.getCenterText();
                backup = viewModel.getDetailText();
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = multiSelected ? dirtyFlags | 128 : dirtyFlags | 64;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = hasAction ? dirtyFlags | 32 : dirtyFlags | 16;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = expanded ? dirtyFlags | 8 : dirtyFlags | 4;
            }
            // Each boolean becomes 0 (VISIBLE) when true and 8 (GONE) when false. For example,
            // isSelected false gives showStartTime 8, which hides firstDividerView and
            // firstLayout.
            showDivider = multiSelected ? 0 : 8;
            showStartTime = hasAction ? 0 : 8;
            showAction = expanded ? 0 : 8;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.nameView, description);
            // isVisible alone decides whether the slant view shows.
            this.slantView.setVisibility(showAction);
            TextViewBindingAdapter.setText(this.descriptionView, actionTitle);
            TextViewBindingAdapter.setText(this.noteView, note);
            TextViewBindingAdapter.setText(this.timeView, drugName);
            TextViewBindingAdapter.setText(this.stateView, state);
            this.firstDividerView.setVisibility(showStartTime);
            this.firstLayout.setVisibility(showStartTime);
            TextViewBindingAdapter.setText(this.countView, backup);
            this.secondDividerView.setVisibility(showDivider);
            this.secondLayout.setVisibility(showDivider);
            // A null listener from a null model clears any earlier click handler on actionView.
            this.actionView.setOnClickListener(clickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable fields are registered to react to.
        return false;
    }
}
