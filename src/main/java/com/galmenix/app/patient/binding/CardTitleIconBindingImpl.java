/*
 * Binds an AppointDoctorViewModel to a card that shows hospital, doctor title and doctor name,
 * with the selected flag switching between two view groups. The constructor finds the views and
 * forces a first rebind. setViewModel or invalidateAll mark dirtyFlags and request a rebind.
 * executeBindings reads the model's getters once and applies text and visibility. dirtyFlags is
 * shared state, guarded by the instance lock. Changes inside the model are not observed, so they
 * show only after setViewModel or invalidateAll runs again.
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

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.card.viewModel.AppointDoctorViewModel;
import com.galmenix.app.patient.module.card.widget.CardTitleView;

public class CardTitleIconBindingImpl extends CardTitleIconBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 6 and 7 are filled by id lookup: the card title and the icon passed to the base
        // class.
        viewsWithIds.put(R.id.card_title, 6);
        viewsWithIds.put(com.qmuiteam.qmui.R.id.icon, 7);
    }

    /**
     * 0x1 marks a new model and 0x2 a full invalidation; the -1 start value is overwritten by
     * invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    private final TextView titleText;
    private final TextView hintText;
    private final TextView descriptionText;
    private final View divider;
    private final TextView footerText;

    public CardTitleIconBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: slots 0 to 5 are the bound views taken below, and slots 6 and 7 come from
        // the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private CardTitleIconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardTitleView) bindings[6]
                , (ImageView) bindings[7]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.hintText = (TextView) bindings[2];
        this.hintText.setTag(null);
        this.descriptionText = (TextView) bindings[3];
        this.descriptionText.setTag(null);
        this.divider = (View) bindings[4];
        this.divider.setTag(null);
        this.footerText = (TextView) bindings[5];
        this.footerText.setTag(null);
        setRootTag(root);
        // Schedules the first rebind, so the views reflect the null-model defaults or a model set
        // before the rebind runs.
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
        // Only variable id 2 is accepted. It must be an AppointDoctorViewModel, or the cast
        // throws.
        if (2 == variableId) {
            setViewModel((AppointDoctorViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(AppointDoctorViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // The bit is set under the lock before requesting the rebind, so the rebind cannot
            // miss it.
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Take and clear the pending bits atomically, so updates arriving during the rebind
            // trigger a new one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelIsSelectedVISIBLEViewGONEViewVISIBLEViewGONE = 0;
        java.lang.String viewModelDoctorTitle = null;
        java.lang.String viewModelHospital = null;
        com.galmenix.app.patient.module.card.viewModel.AppointDoctorViewModel viewModel = this.viewModel;
        boolean viewModelIsSelected = false;
        int viewModelIsSelectedVISIBLEViewGONEViewGONEViewVISIBLE = 0;
        java.lang.String viewModelDoctorName = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null model leaves every text null and selected false, which shows the description,
            // divider and footer and hides the hint.
            if (viewModel != null) {
                // read viewModel.doctorTitle
                viewModelDoctorTitle = viewModel.getDoctorTitle();
                // read viewModel.hospital
                viewModelHospital = viewModel.getHospital();
                // read viewModel.doctorName
                viewModelDoctorName = viewModel.getDoctorName();
                // read viewModel.isSelected()
                viewModelIsSelected = viewModel.getSelected();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelIsSelected) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }
            // hintText is VISIBLE only when selected; the other value is the reverse and drives
            // the three other views.
            viewModelIsSelectedVISIBLEViewGONEViewGONEViewVISIBLE = viewModelIsSelected ? android.view.View.VISIBLE : android.view.View.GONE;
            viewModelIsSelectedVISIBLEViewGONEViewVISIBLEViewGONE = viewModelIsSelected ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: selected true shows the hospital and the hint and hides the description,
            // divider and footer. Selected false hides the hint and shows the other three views.
            TextViewBindingAdapter.setText(this.titleText, viewModelHospital);
            this.hintText.setVisibility(viewModelIsSelectedVISIBLEViewGONEViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.descriptionText, viewModelDoctorTitle);
            this.descriptionText.setVisibility(viewModelIsSelectedVISIBLEViewGONEViewVISIBLEViewGONE);
            this.divider.setVisibility(viewModelIsSelectedVISIBLEViewGONEViewVISIBLEViewGONE);
            // footerText shows the doctor's name.
            TextViewBindingAdapter.setText(this.footerText, viewModelDoctorName);
            this.footerText.setVisibility(viewModelIsSelectedVISIBLEViewGONEViewVISIBLEViewGONE);
        }
    }
}
