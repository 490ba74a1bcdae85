/*
 * Binds a DrugCardViewModel to the drug card: after setViewModel or invalidateAll marks dirtyFlags
 * and requests a rebind, executeBindings reads the drug name, remark and click listener and pushes
 * them to three views. The remaining views come from the id table and are only exposed through the
 * base class. Model changes are not observed, so updates show only after setViewModel or
 * invalidateAll runs again.
 */
package com.galmenix.app.patient.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.card.viewModel.DrugCardViewModel;
import com.galmenix.app.patient.module.card.widget.CardTitleView;
import com.galmenix.app.patient.uikit.widget.DrugView;

public class DrugCardBindingImpl extends DrugCardBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 3 to 7 are found by view id: the card title, user info, the DrugView, the content
        // layout and the base class's titleText.
        viewsWithIds.put(R.id.card_title, 3);
        viewsWithIds.put(R.id.user_info, 4);
        viewsWithIds.put(R.id.drug_content, 5);
        viewsWithIds.put(R.id.hp_drug_ui_old, 6);
        viewsWithIds.put(R.id.hp_buy_tips, 7);
    }

    private long dirtyFlags = -1;
    /**
     * Bound at slot 1; this is a different TextView from the public titleText, which sits at slot
     * 7.
     */
    private final TextView drugTitleText;

    public DrugCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private DrugCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root and becomes footerLayout; slot 2 is the action button.
        super(bindingComponent, root, 0
                , (CardTitleView) bindings[3]
                , (DrugView) bindings[5]
                , (Button) bindings[2]
                , (TextView) bindings[7]
                , (RelativeLayout) bindings[6]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[4]
        );
        // Only the tag-found views (slots 0, 1 and 2) have binding tags to clear; the id-found
        // ones are left as they are.
        this.actionButton.setTag(null);
        this.footerLayout.setTag(null);
        this.drugTitleText = (TextView) bindings[1];
        this.drugTitleText.setTag(null);
        setRootTag(root);
        // Schedules the first rebind so the three bound views start from the model's current state
        // or the null defaults.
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
        // Variable id 2 takes a DrugCardViewModel; any other id returns false.
        if (2 == variableId) {
            setViewModel((DrugCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(DrugCardViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Marks the model bit under the lock before requesting the rebind, so the rebind
            // cannot miss it.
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
            // Take and reset the bits together, so a concurrent setViewModel leads to a fresh
            // rebind.
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelClickListener = null;
        java.lang.String viewModelDrugName = null;
        java.lang.String viewModelRemark = null;
        com.galmenix.app.patient.module.card.viewModel.DrugCardViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null model leaves remark, name and listener null, so both texts are cleared and
            // the root loses its click listener.
            if (viewModel != null) {
                // read viewModel.drugName
                viewModelDrugName = viewModel.getDrugName();
                // read viewModel.clickListener
                viewModelClickListener = viewModel.getClickListener();
                // read viewModel.remark
                viewModelRemark = viewModel.getRemark();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // actionButton shows remark, the root gets the click listener,
            // and the title shows drugName.
            TextViewBindingAdapter.setText(this.actionButton, viewModelRemark);
            this.footerLayout.setOnClickListener(viewModelClickListener);
            TextViewBindingAdapter.setText(this.drugTitleText, viewModelDrugName);
        }
    }
}
