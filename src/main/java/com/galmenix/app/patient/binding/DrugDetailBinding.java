/*
 * Fills a drug-order detail layout from a DrugOrderSummary. setViewModel and invalidateAll each
 * set a dirty bit and schedule a rebind. executeBindings then takes and clears the bits under the
 * lock and reads the model's getters once. It writes texts, four visibility toggles and a click
 * listener into the sixteen views found by binding tag. The flags are shared by the setters and
 * the rebind, so every read or write of them sits inside a synchronized block.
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
import com.galmenix.app.patient.module.drug.viewModel.DrugOrderSummary;

public class DrugDetailBinding extends DrugBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private final TextView actionView;
    private final TextView amountView;
    private final RelativeLayout actionLayout;
    private final TextView descriptionView;
    private final TextView noteView;
    private final LinearLayout rootLayout;
    private final View dividerView;
    private final View firstDividerView;
    private final RelativeLayout firstLayout;
    private final View secondDividerView;
    private final RelativeLayout secondLayout;
    private final TextView titleView2;
    private final TextView subtitleView;
    private final TextView priceView;
    /**
     * Bit 0 means the view model changed and bit 1 means a full rebind was asked for. The initial
     * -1 keeps the binding pending until the constructor's invalidateAll sets the flags to 2.
     */
    private long dirtyFlags = -1;

    static {
        // Left null, so every view is found through its binding tag, in slots 0 to 15.
        viewsWithIds = null;
    }

    public DrugDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewsWithIds));
    }

    private DrugDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes the slant view and slot 4 the title view kept by DrugBindingBase. The
        // other fourteen slots fill the private fields below, with slot 0 as the root.
        super(bindingComponent, root, 0, (HHSlantView) bindings[2], (TextView) bindings[4]);
        this.slantView.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView2 = (TextView) bindings[1];
        this.titleView2.setTag(null);
        this.actionView = (TextView) bindings[10];
        this.actionView.setTag(null);
        this.amountView = (TextView) bindings[11];
        this.amountView.setTag(null);
        this.descriptionView = (TextView) bindings[12];
        this.descriptionView.setTag(null);
        this.noteView = (TextView) bindings[13];
        this.noteView.setTag(null);
        this.dividerView = (View) bindings[14];
        this.dividerView.setTag(null);
        this.actionLayout = (RelativeLayout) bindings[15];
        this.actionLayout.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        this.firstDividerView = (View) bindings[5];
        this.firstDividerView.setTag(null);
        this.firstLayout = (RelativeLayout) bindings[6];
        this.firstLayout.setTag(null);
        this.priceView = (TextView) bindings[7];
        this.priceView.setTag(null);
        this.secondDividerView = (View) bindings[8];
        this.secondDividerView.setTag(null);
        this.secondLayout = (RelativeLayout) bindings[9];
        this.secondLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with bit 1 alone. executeBindings treats bits 0 and 1 the same,
            // so this still rewrites every bound view.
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
        // Id 1 is the view model. A value of another type for it throws ClassCastException in the
        // cast, and any other id is rejected with false.
        switch (variableId) {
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
        // The model is stored before the flag is set, so the rebind triggered by the flag reads
        // the new model.
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Notifies listeners of property id 1 before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags in one locked step means a setViewModel call that
            // arrives during this pass sets a fresh bit and gets its own rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once into a local, so every view in this pass is filled from the same
        // object.
        DrugOrderSummary viewModel = this.viewModel;
        CharSequence tip = null;
        SpannableString text = null;
        boolean visible = false;
        CharSequence leftText = null;
        View.OnClickListener clickListener = null;
        SpannableString desc = null;
        boolean value = false;
        SpannableString action = null;
        CharSequence amount = null;
        CharSequence detail = null;
        boolean selected = false;
        int shouldShow = 0;
        int dividerVisibility = 0;
        int secondVisibility = 0;
        int showAction = 0;
        boolean multi = false;
        // Bit 0: view model changed, bit 1: full rebind requested.
        if ((dirtyFlags & 3) != 0) {
            // With a null model, every text and the listener stay null and every boolean stays
            // false. All toggled views then end up GONE (8).
            if (viewModel != null) {
                tip = viewModel.getTip();
                text = viewModel.getRightText();
                visible = viewModel.isVisible();
                leftText = viewModel.getLeftText();
                clickListener = viewModel.getClickListener();
                desc = viewModel.getNoteText();
                value = viewModel.isLoading();
                action = viewModel.getCenterText();
                amount = viewModel.getLabel();
                detail = viewModel.getDetailText();
                multi = viewModel.isExpanded();
                selected = viewModel.isSelected();
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = multi ? dirtyFlags | 512 : dirtyFlags | 256;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = visible ? dirtyFlags | 32 : dirtyFlags | 16;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = value ? dirtyFlags | 8 : dirtyFlags | 4;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = selected ? dirtyFlags | 128 : dirtyFlags | 64;
            }
            // Each boolean becomes 0 (VISIBLE) when true and 8 (GONE) when false. For example,
            // isExpanded true gives showAction 0, which shows the second divider and the second
            // layout.
            showAction = multi ? 0 : 8;
            shouldShow = visible ? 0 : 8;
            dividerVisibility = value ? 0 : 8;
            secondVisibility = selected ? 0 : 8;
        }
        if ((dirtyFlags & 3) != 0) {
            this.slantView.setVisibility(shouldShow);
            // Each getter feeds one view by this pairing: getRightText to titleView, getLeftText
            // to titleView2, getTip to amountView, getNoteText to descriptionView, getLabel to
            // noteView, getCenterText to subtitleView and getDetailText to priceView.
            TextViewBindingAdapter.setText(this.titleView, text);
            TextViewBindingAdapter.setText(this.titleView2, leftText);
            this.actionView.setOnClickListener(clickListener);
            TextViewBindingAdapter.setText(this.amountView, tip);
            TextViewBindingAdapter.setText(this.descriptionView, desc);
            TextViewBindingAdapter.setText(this.noteView, amount);
            // isLoading shows or hides dividerView and actionLayout together. isSelected does the
            // same for the first divider and the first layout.
            this.dividerView.setVisibility(dividerVisibility);
            this.actionLayout.setVisibility(dividerVisibility);
            TextViewBindingAdapter.setText(this.subtitleView, action);
            this.firstDividerView.setVisibility(secondVisibility);
            this.firstLayout.setVisibility(secondVisibility);
            TextViewBindingAdapter.setText(this.priceView, detail);
            this.secondDividerView.setVisibility(showAction);
            this.secondLayout.setVisibility(showAction);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable fields are registered, so there is no
        // change to react to.
        return false;
    }
}
