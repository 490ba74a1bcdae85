/*
 * Abstract view binding for a card with a title view and an icon, driven by an
 * AppointDoctorViewModel. A subclass passes in the located views and implements setViewModel to
 * schedule a rebind.
 */
package com.galmenix.app.patient.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galmenix.app.patient.module.card.viewModel.AppointDoctorViewModel;
import com.galmenix.app.patient.module.card.widget.CardTitleView;

public abstract class CardTitleIconBinding extends ViewDataBinding {
    @Bindable
    protected AppointDoctorViewModel viewModel;
    public final CardTitleView cardTitle;
    public final ImageView icon;
    /**
     * The subclass supplies both views; the final fields never change afterwards.
     */
    protected CardTitleIconBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardTitleView cardTitle, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardTitle = cardTitle;
        this.icon = icon;
    }
    public abstract void setViewModel(AppointDoctorViewModel viewModel);

}
