/*
 * Abstract binding type for a drug widget layout. It keeps a bindable OrderStateViewModel field
 * and leaves storing it and binding its values to a subclass's setDrugWidget.
 */
package com.galmenix.app.patient.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.drug.widget.OrderStateViewModel;

public abstract class DrugWidgetBinding extends ViewDataBinding {
    @Bindable
    protected OrderStateViewModel drugWidget;

    protected DrugWidgetBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setDrugWidget(OrderStateViewModel drugWidget);
}
