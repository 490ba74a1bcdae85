/*
 * Holds a record tile's error background, error icon, container, icon and checkbox as public final
 * fields, plus a bindable RecordFormViewModel. No setter is declared here, so callers holding this
 * type set the model through setVariable.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.medicRecords.viewModel.RecordFormViewModel;

public abstract class MedicRecordItemBindingBase extends ViewDataBinding {
    public final View errorBackground;
    public final ImageView errorIcon;
    public final RelativeLayout itemContainer;
    public final ImageView itemIcon;
    public final CheckBox selectCheckBox;
    /**
     * Marked bindable so that notifyPropertyChanged(1) in the subclass reports a replaced view
     * model.
     */
    @Bindable
    protected RecordFormViewModel viewModel;

    protected MedicRecordItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , View errorBackground
        , ImageView errorIcon
        , RelativeLayout itemContainer
        , ImageView itemIcon
        , CheckBox selectCheckBox
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorBackground = errorBackground;
        this.errorIcon = errorIcon;
        this.itemContainer = itemContainer;
        this.itemIcon = itemIcon;
        this.selectCheckBox = selectCheckBox;
    }
}
